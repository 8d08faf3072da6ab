/*
 * Paints a table cell as a read-only text area, writing each element of a List on its own line and
 * any other non-null value as its string, then grows the row to fit the text. The renderer returns
 * itself, so each call resets its text and colours before it is painted.
 */
package selveria.cfmu.chmi.view.env.rt.summary.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a list value as one line per element, the row growing to show all the lines.
 */
public class ListTableCellRenderer extends JTextArea implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final Color background;

    /**
     * @param font the font of the text
     * @param background the background of unselected cells
     */
    public ListTableCellRenderer(Font font, Color background) {
        this.background = background;
        setFont(font);
        setEditable(false);
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        StringBuilder text = new StringBuilder();
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                // A newline goes only between elements: [A, B] gives "A\nB", and an empty list
                // gives empty text, as a null value does.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(element);
            }
        } else if (value != null) {
            text.append(value);
        }
        setText(text.toString());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : background);
        int height = getPreferredSize().height;
        // Rows only grow: a row already taller than the text keeps its height.
        if (table.getRowHeight(row) < height) {
            table.setRowHeight(row, height);
        }
        return this;
    }
}
