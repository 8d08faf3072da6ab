package selveria.cfmu.chmi.view;

import java.text.Format;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import selveria.cfmu.chmi.view.component.EnvComboBox;

/**
 * Column of enumeration values, shown through a format (their name when it is null) and edited in
 * a combo box offering every constant of the enumeration.
 *
 * @param <E> the enumeration
 */
public class DefaultEnumTableColumnConfigurator<E> extends TableColumnConfigurator<E> {

    private final Format format;

    /**
     * @param format the format of the constants, or null
     * @param sortable true when the column can be sorted
     */
    public DefaultEnumTableColumnConfigurator(String title, Class<E> enumClass, Format format, boolean sortable) {
        // The default combo box is built here, so the delegated constructor always receives a
        // non-null editor.
        this(title, enumClass, format, sortable, createEditor(enumClass, format));
    }

    /**
     * @param width the preferred width of the column
     */
    public DefaultEnumTableColumnConfigurator(String title, Class<E> enumClass, Format format, boolean sortable,
            int width) {
        // The width is set after the delegated constructor, so it overrides whatever that
        // constructor set.
        this(title, enumClass, format, sortable);
        setPreferredWidth(width);
    }

    /**
     * @param editor the editor of the column; null for the default combo box
     */
    public DefaultEnumTableColumnConfigurator(String title, Class<E> enumClass, Format format, boolean sortable,
            TableCellEditor editor) {
        // With a null format no renderer is given, and valueToString falls back to the superclass
        // text.
        super(title, enumClass, null, format == null ? null : new FormatCellRenderer(format),
                editor != null ? editor : createEditor(enumClass, format), null);
        this.format = format;
        setSortable(sortable);
    }

    /**
     * @param renderer the renderer of the column
     * @param editor the editor; null for the default combo box
     * @param width the preferred width of the column
     */
    public DefaultEnumTableColumnConfigurator(String title, Class<E> enumClass, TableCellRenderer renderer,
            TableCellEditor editor, boolean sortable, int width) {
        // The format stays null here, so both the combo box and valueToString show constants
        // without a format. The given renderer affects only the cells.
        super(title, enumClass, null, renderer, editor != null ? editor : createEditor(enumClass, null), null);
        this.format = null;
        setSortable(sortable);
        setPreferredWidth(width);
    }

    private static <E> TableCellEditor createEditor(Class<E> enumClass, Format format) {
        // enumClass must be an enum class; for any other class getEnumConstants returns null.
        EnvComboBox<E> combo = new EnvComboBox<E>(enumClass.getEnumConstants());
        if (format != null) {
            combo.setRenderer(new FormatListCellRenderer(format));
        }
        return new CfmuDefaultEditor<E>(combo);
    }

    @Override
    public String valueToString(E value) {
        // Null values go to the superclass rather than to the format.
        if (value != null && format != null) {
            return format.format(value);
        }
        return super.valueToString(value);
    }
}
