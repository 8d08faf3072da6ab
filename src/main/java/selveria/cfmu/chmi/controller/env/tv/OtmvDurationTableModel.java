/*
 * Table model for a single sortable column of OTMV durations held as integers. The column's
 * configurator supplies an integer comparator for sorting, an HTML renderer that enlarges row
 * heights to fit its content, and a combo-box editor offering 1 to 20. An edit is written back to
 * the row object only when the chosen value is not already among the durations of the model's
 * original content.
 */
package selveria.cfmu.chmi.controller.env.tv;

import selveria.cfmu.chmi.model.env.otmv.OtmvDuration;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class OtmvDurationTableModel extends ChmiSortableTableModel<OtmvDuration> {
    private static final long serialVersionUID = 7463898057218344740L;

    public OtmvDurationTableModel(EnvTable table) {
        super(OtmvDurationTableModel.getConfigurators(), table);
    }

    @SuppressWarnings("unchecked")
    private static TableColumnConfigurator<?>[] getConfigurators() {
        // Only one column is defined, so 0 is the only valid column index in getValueAt and
        // setValueAt; any other index throws IndexOutOfBoundsException.
        return new TableColumnConfigurator[] { new DurationConfigurator<Integer>("Duration", Integer.class) };
    }

    @Override
    protected <F> F getValueAt(OtmvDuration rowObject, int column, Class<F> columnClass) {
        switch (column) {
        case 0:
            return (F) new Integer(rowObject.getDuration());
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(OtmvDuration rowObject, F aValue, int column) {
        switch (column) {
        case 0:
            // The list of original durations is rebuilt on every edit, and a null value or one
            // equal to any original is dropped without notice. With originals 5 and 10, choosing
            // 10 leaves the row unchanged, while choosing 7 sets it.
            ArrayList<Integer> originals = new ArrayList<Integer>();
            for (OtmvDuration duration : getOriginalContent()) {
                originals.add(Integer.valueOf(duration.getDuration()));
            }
            if ((aValue != null) && !originals.contains(aValue)) {
                // The cast relies on the editor combo holding Integer items.
                rowObject.setDuration(((Integer) aValue).intValue());
            }
            return;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    private static class DurationConfigurator<F> extends TableColumnConfigurator<F> {
        public DurationConfigurator(String title, Class<F> columnClass) {
            // The renderer is left out only for a Boolean column class, so the Integer column here
            // always gets the HTML renderer.
            super(title, columnClass, new StringWithIntComparator(),
                    (columnClass == Boolean.class) ? null : new MultilineTableCellRenderer(), new OtmvDurationCellEditor(
                            new JComboBox<Integer>()), null);
        }

        private static class StringWithIntComparator implements Comparator<Integer> {
            public int compare(Integer o1, Integer o2) {
                // The sign of the difference gives the order; comparing 3 with 7 yields -4, so 3
                // sorts first.
                return o1.intValue() - o2.intValue();
            }
        }

        private static class OtmvDurationCellEditor extends DefaultCellEditor {
            private static final long serialVersionUID = -4829522656341705179L;

            public OtmvDurationCellEditor(JComboBox<Integer> comboBox) {
                super(comboBox);
                for (int i = 1; i <= 20; i++)
                    comboBox.addItem(i);
                // Editing starts on a double click rather than a single click.
                setClickCountToStart(2);
            }
        }

        private static class MultilineTableCellRenderer extends JEditorPane implements TableCellRenderer {
            private static final long serialVersionUID = -1112555778652588955L;

            public MultilineTableCellRenderer() {
                // The html content type makes the markup passed to setText render as formatting
                // rather than show as literal text.
                super("text/html", "");
                setOpaque(true);
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {

                if (isSelected) {
                    setForeground(table.getSelectionForeground());
                    setBackground(table.getSelectionBackground());
                }
                else {
                    setForeground(table.getForeground());
                    setBackground(table.getBackground());
                }

                setFont(table.getFont());

                if (isSelected) {
                    setText("<body><center>" + "<font color='white'> " + value.toString() + "</font>" + "</center></body>");
                }
                else {
                    setText("<body><center>" + value.toString() + "</center></body>");
                }

                // Sizing to the column width with a tall height lets the preferred height reflect
                // the wrapped text; the row is only ever enlarged, so a row at 16 pixels whose
                // content needs 32 becomes 32, never the reverse.
                setSize(table.getColumnModel().getColumn(column).getWidth(), 1000);
                int rowHeight = getPreferredSize().height;
                if (table.getRowHeight(row) < rowHeight) {
                    table.setRowHeight(row, rowHeight);
                }

                // One renderer instance serves every cell, which is why colours, font and text are
                // reset on each call.
                return this;
            }
        }
    }

}
