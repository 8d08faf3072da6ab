package selveria.cfmu.chmi.view;

import java.awt.Component;
import java.text.Format;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Read-only column whose text (through a format, or the value's own text) may span several lines;
 * the row grows to show all of it.
 *
 * @param <T> the type of the column values
 */
public class DefaultMultilineTableColumnConfigurator<T> extends TableColumnConfigurator<T> {

    private final Format format;

    /**
     * @param format the format of the values, or null
     * @param sortable true when the column can be sorted
     */
    public DefaultMultilineTableColumnConfigurator(String title, Class<T> columnClass, Format format,
            boolean sortable) {
        super(title, columnClass, null, new MultilineRenderer(format), null, null);
        this.format = format;
        setSortable(sortable);
        // The column is read-only because only a renderer is given, no editor.
        setEditable(false);
    }

    @Override
    public String valueToString(T value) {
        if (value != null && format != null) {
            return format.format(value);
        }
        return super.valueToString(value);
    }

    /**
     * Renders the text in a wrapping text area and makes the row high enough for it.
     */
    private static class MultilineRenderer extends JTextArea implements TableCellRenderer {

        private static final long serialVersionUID = 1L;

        private final Format format;

        MultilineRenderer(Format format) {
            this.format = format;
            setLineWrap(true);
            setWrapStyleWord(true);
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            setFont(table.getFont());
            // The text is built the same way as in valueToString: through the format, else
            // toString, with null shown empty.
            setText(value == null ? "" : (format != null ? format.format(value) : value.toString()));
            // Fixing the width to the column width lets the text area wrap there, so the preferred
            // height counts the wrapped lines. The large height only leaves room for them.
            setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
            int height = getPreferredSize().height;
            // The row height only ever grows. Rows stay tall after their text shortens, and with
            // several such columns the tallest cell wins. Skipping setRowHeight when the row is
            // already high enough avoids resizing and repainting the row on every paint.
            if (table.getRowHeight(row) < height) {
                table.setRowHeight(row, height);
            }
            return this;
        }
    }
}
