/*
 * Renders summary table cells with centered text. Any value that is a List goes to a separate list
 * renderer, which is created lazily with the table's font and background and then reused for every
 * later List cell.
 */
package selveria.cfmu.chmi.view.env.rt.summary.table;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class SummaryInfoRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1700447027434361053L;

    private TableCellRenderer fListCellRender;

    /**
     * Constructor.
     */
    public SummaryInfoRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     *      java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {

        if (value instanceof List) {
            if (fListCellRender == null) {
                fListCellRender = new ListTableCellRenderer(table.getFont(),
                        table.getBackground());
            }
            return fListCellRender.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
        }
        else {
            setFont(table.getFont());
            // Other values are shown as their toString() text in the table's font. This same
            // instance is returned, so its font and text are reset on every call.
            setText(value.toString());
            return this;
        }
    }
}
