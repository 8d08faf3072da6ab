package selveria.cfmu.chmi.view;

import java.text.Format;

/**
 * Column whose values are shown as text through a format (or their own text when the format is
 * null), sorted naturally, and edited with the table's default editor of the value class.
 *
 * @param <T> the type of the column values
 */
public class DefaultTableColumnConfigurator<T> extends TableColumnConfigurator<T> {

    private final Format format;

    /**
     * @param title the header
     * @param columnClass the class of the values
     * @param format the format of the values, or null
     * @param sortable true when the column can be sorted
     */
    public DefaultTableColumnConfigurator(String title, Class<T> columnClass, Format format, boolean sortable) {
        // With a null format no renderer is given, and valueToString falls back to the superclass
        // text.
        super(title, columnClass, null, format == null ? null : new FormatCellRenderer(format), null, null);
        this.format = format;
        setSortable(sortable);
    }

    /**
     * @param editable true when the cells may be edited
     */
    public DefaultTableColumnConfigurator(String title, Class<T> columnClass, Format format, boolean sortable,
            boolean editable) {
        // Editability is set after the delegated constructor, so it overrides the default.
        this(title, columnClass, format, sortable);
        setEditable(editable);
    }

    /**
     * @param width the preferred width of the column
     */
    public DefaultTableColumnConfigurator(String title, Class<T> columnClass, Format format, boolean sortable,
            int width) {
        this(title, columnClass, format, sortable);
        setPreferredWidth(width);
    }

    /**
     * @param filter the filter of the rows on this column
     */
    public DefaultTableColumnConfigurator(String title, Class<T> columnClass, Format format, boolean sortable,
            boolean editable, TableFilter<T> filter) {
        // This repeats the first constructor with a filter instead of delegating, so changes to
        // one must be repeated in the other.
        super(title, columnClass, null, format == null ? null : new FormatCellRenderer(format), null, filter);
        this.format = format;
        setSortable(sortable);
        setEditable(editable);
    }

    @Override
    public String valueToString(T value) {
        // Null values go to the superclass rather than to the format.
        if (value != null && format != null) {
            return format.format(value);
        }
        return super.valueToString(value);
    }
}
