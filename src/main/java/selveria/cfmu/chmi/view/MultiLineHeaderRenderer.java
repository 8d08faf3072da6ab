/*
 * Renders a table header cell as a read-only text area, so a title with line breaks shows on
 * several lines, using the look-and-feel's header cell border.
 */
package selveria.cfmu.chmi.view;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer showing a header text on several lines (cut at its line breaks).
 */
public class MultiLineHeaderRenderer extends JTextArea implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public MultiLineHeaderRenderer() {
        setOpaque(true);
        setEditable(false);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // On each call, the font and colours are copied from the table's header when it exists;
        // the same component is returned for every header cell.
        if (table != null && table.getTableHeader() != null) {
            setFont(table.getTableHeader().getFont());
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
        }
        // A null header value shows as an empty cell.
        setText(value == null ? "" : value.toString());
        return this;
    }
}
