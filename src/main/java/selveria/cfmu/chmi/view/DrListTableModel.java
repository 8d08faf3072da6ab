/*
 * Maps each data release to the five columns declared in the constructor, reading columns 0 to 3
 * from the release's getMdr() object and computing column 4 from the whole row. The order of the
 * configurators fixes the column indices that getValueAt switches on, so the two must change
 * together. setValueAt ignores every value, so edits never reach the rows.
 */
package selveria.cfmu.chmi.view;

import javax.swing.JTable;

import selveria.cfmu.chmi.format.DateTimeFormat;
import selveria.cfmu.chmi.util.DateTimeComparator;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.DataReleaseType;

/**
 * Read-only table of data releases: release level, CFMU cycle, sequence number, release date and
 * the AIRAC number derived from the release date.
 */
public class DrListTableModel extends ChmiSortableTableModel<ChmiDataRelease> {

    private static final long serialVersionUID = 1L;

    private static final DateTimeFormat DATE_FORMAT = new DateTimeFormat("yyyy/MM/dd");

    /**
     * @param table the table showing the model
     */
    public DrListTableModel(JTable table) {
        // Index order here is 0 level, 1 cycle, 2 sequence, 3 date, 4 AIRAC number; each
        // configurator's class must fit what getValueAt returns for that index. The date column
        // sorts with DateTimeComparator and shows yyyy/MM/dd.
        super(new TableColumnConfigurator<?>[] {
                new DefaultEnumTableColumnConfigurator<DataReleaseType>("Release Level", DataReleaseType.class, null,
                        true, 90),
                new DefaultTableColumnConfigurator<Integer>("CFMU Cycle", Integer.class, null, true, 90),
                new DefaultTableColumnConfigurator<Integer>("Sequence No.", Integer.class, null, true, 90),
                new FormattedTextConfigurator<DateTime>("Release Date", DateTime.class, new DateTimeComparator(),
                        DATE_FORMAT, new FormatCellRenderer(DATE_FORMAT), null, null, 90),
                new DefaultTableColumnConfigurator<String>("AIRAC Number", String.class, null, true, 90) }, table);
    }

    @Override
    protected <F> F getValueAt(ChmiDataRelease rowObject, int column, Class<F> columnClass) {
        Object value;
        switch (column) {
        case 0:
            value = rowObject.getMdr().getReleaseStatus();
            break;
        case 1:
            // Columns 1 to 3 give null when the release has no id, so such a row shows empty cells
            // instead of throwing.
            value = rowObject.getMdr().getReleaseId() == null ? null
                    : rowObject.getMdr().getReleaseId().getAiracCycleNumber();
            break;
        case 2:
            value = rowObject.getMdr().getReleaseId() == null ? null
                    : rowObject.getMdr().getReleaseId().getReleaseSequenceNumber();
            break;
        case 3:
            value = rowObject.getMdr().getReleaseId() == null ? null
                    : rowObject.getMdr().getReleaseId().getReleaseDate();
            break;
        case 4:
            value = ChmiDataRelease.getDerivedAiracCycleNumber(rowObject);
            break;
        default:
            // Any index outside 0 to 4 is refused.
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
        // Class.cast throws ClassCastException when the value is not of the column's class; a null
        // value passes through.
        return columnClass.cast(value);
    }

    /**
     * The table does not write values back.
     */
    @Override
    protected <F> void setValueAt(ChmiDataRelease rowObject, F aValue, int column) {
    }
}
