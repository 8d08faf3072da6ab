/*
 * Lists minor DR details in a short three-column table: the identifier, the operator and the
 * timestamp. The configurator array and the getValueAt switch share one column order.
 */
package selveria.cfmu.chmi.controller.env.process.model;

import selveria.cfmu.chmi.task.env.process.minor.RichMiDRDetails;
import selveria.cfmu.chmi.util.FormattedTextComparator;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormatCellRenderer;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateTime;

import javax.swing.JTable;

public class SimpleMinorDrListTableModel extends ChmiSortableTableModel<RichMiDRDetails> {
    private static final long serialVersionUID = -7826471086510181430L;
    /**
     * Second-precision pattern shared by the Date column's comparator and renderer, so the two
     * agree.
     */
    private static final EnvDateTimeFormat dateTimeFormat = new EnvDateTimeFormat("yyyy/MM/dd HH:mm:ss");

    public SimpleMinorDrListTableModel(JTable table) {
        super(new TableColumnConfigurator[] {
                new DefaultTableColumnConfigurator("Identifier", String.class, null, true, 60),
                new DefaultTableColumnConfigurator("Operator", String.class, null, true, 60),
                new FormattedTextConfigurator("Date", DateTime.class, new FormattedTextComparator(dateTimeFormat),dateTimeFormat, new FormatCellRenderer(dateTimeFormat), null, null,120)
        }, table);
    }

    @Override
    protected <F> F getValueAt(RichMiDRDetails rowObject, int column, Class<F> columnClass) {
        Object returnValue;
        switch (column) {
            case 0:
                // "Identifier" is the detail's name, and "Operator" is its user.
                returnValue = rowObject.getName();
                break;
            case 1:
                returnValue = rowObject.getUser();
                break;
            case 2 :
                // The timestamp is returned as-is and formatted by the column's renderer, so it
                // must be a DateTime for the cast to succeed.
                returnValue = rowObject.getTimestamp();
                break;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
        // Null values pass the cast unchanged.
        return columnClass.cast(returnValue);
    }

    /**
     * No-op: edits never reach the row object.
     */
    @Override
    protected <F> void setValueAt(RichMiDRDetails rowObject, F aValue, int column) {
    }
}
