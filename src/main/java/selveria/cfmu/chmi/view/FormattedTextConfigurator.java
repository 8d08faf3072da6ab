package selveria.cfmu.chmi.view;

import java.text.Format;
import java.util.Comparator;

import javax.swing.JFormattedTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;

/**
 * Column whose values are shown through a format and edited in a formatted text field.
 *
 * @param <T> the type of the column values
 */
public class FormattedTextConfigurator<T> extends TableColumnConfigurator<T> {

    private final Format format;

    /**
     * Values shown and edited through a mask formatter.
     */
    public FormattedTextConfigurator(String title, Class<T> columnClass, ChmiMaskFormatter formatter) {
        // The same mask formatter formats the cells and drives the editing field.
        this(title, columnClass, formatter, new CfmuDefaultEditor<T>(new ChmiFormattedTextField(formatter)));
    }

    /**
     * Values shown through a mask formatter and edited with the given editor.
     */
    public FormattedTextConfigurator(String title, Class<T> columnClass, ChmiMaskFormatter formatter,
            TableCellEditor editor) {
        // No comparator is given.
        this(title, columnClass, null, formatter, editor);
    }

    /**
     * Values sorted by the comparator, shown through a mask formatter and edited with the editor.
     */
    public FormattedTextConfigurator(String title, Class<T> columnClass, Comparator<T> comparator,
            ChmiMaskFormatter formatter, TableCellEditor editor) {
        // The renderer and valueToString use the same format, taken from the formatter.
        super(title, columnClass, comparator, new FormatCellRenderer(formatter.getFormat()), editor, null);
        this.format = formatter.getFormat();
    }

    /**
     * @param format the format of the values
     * @param renderer the renderer; null shows the values through the format
     * @param editor the editor; null edits them in a formatted text field with the format
     * @param filter the row filter of the column
     */
    public FormattedTextConfigurator(String title, Class<T> columnClass, Comparator<T> comparator, Format format,
            TableCellRenderer renderer, TableCellEditor editor, TableFilter<T> filter) {
        // The JFormattedTextField is built only to obtain a formatter matching the format; the
        // field itself is not kept.
        super(title, columnClass, comparator, renderer != null ? renderer : new FormatCellRenderer(format),
                editor != null ? editor : new CfmuDefaultEditor<T>(new ChmiFormattedTextField(
                        new JFormattedTextField(format).getFormatter())), filter);
        this.format = format;
    }

    /**
     * @param width the preferred width of the column
     */
    public FormattedTextConfigurator(String title, Class<T> columnClass, Comparator<T> comparator, Format format,
            TableCellRenderer renderer, TableCellEditor editor, TableFilter<T> filter, int width) {
        // The width is set after the delegated constructor, so it overrides whatever that
        // constructor set.
        this(title, columnClass, comparator, format, renderer, editor, filter);
        setPreferredWidth(width);
    }

    @Override
    public String valueToString(T value) {
        // Unlike the other configurators, there is no fallback to the superclass: the format must
        // not be null for non-null values, and null is shown empty.
        return value == null ? "" : format.format(value);
    }
}
