package selveria.cfmu.chmi.view;

import java.util.Comparator;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Describes one column of a {@link ChmiSortableTableModel}: its title, the class of its values,
 * how they are compared for sorting, rendered, edited and filtered.
 *
 * @param <T> the type of the column values
 */
public class TableColumnConfigurator<T> {

    private final String title;

    private final Class<T> columnClass;

    private final Comparator<T> comparator;

    private final TableCellRenderer renderer;

    private final TableCellEditor editor;

    private final TableFilter<T> filter;

    /**
     * Defaults: sortable, editable, and a width of -1, which keeps the width the table gives.
     */
    private boolean sortable = true;

    private boolean editable = true;

    private int preferredWidth = -1;

    /**
     * A column with the default rendering, editing and sorting of its value class.
     */
    public TableColumnConfigurator(String title, Class<T> columnClass) {
        this(title, columnClass, null, null, null, null);
    }

    /**
     * @param title the column header
     * @param columnClass the class of the values
     * @param comparator the sorting order of the values; null sorts Comparable values naturally and
     *            other values by their text; it may be typed on the value class rather than on T
     *            (e.g. a Comparator&lt;Integer&gt; for a generic column of Integer values)
     * @param renderer the cell renderer; null for the table's default one
     * @param editor the cell editor; null for the table's default one
     * @param filter the filter of the rows on this column; null shows every row
     */
    @SuppressWarnings("unchecked")
    public TableColumnConfigurator(String title, Class<T> columnClass, Comparator<?> comparator,
            TableCellRenderer renderer, TableCellEditor editor, TableFilter<T> filter) {
        this.title = title;
        this.columnClass = columnClass;
        // Unchecked: the comparator may be typed on the value class. One of another type fails
        // with a ClassCastException only when compare runs.
        this.comparator = (Comparator<T>) comparator;
        this.renderer = renderer;
        this.editor = editor;
        this.filter = filter;
    }

    /**
     * @return the column header
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the class of the column values
     */
    public Class<T> getColumnClass() {
        return columnClass;
    }

    /**
     * @return the cell editor, or null
     */
    public TableCellEditor getEditor() {
        return editor;
    }

    /**
     * @return the cell renderer, or null
     */
    public TableCellRenderer getRenderer() {
        return renderer;
    }

    /**
     * @return true when a click on the header sorts on this column
     */
    public boolean isSortable() {
        return sortable;
    }

    protected void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    /**
     * @return true when the cells of this column may be edited (when the model is editable)
     */
    public boolean isEditable() {
        return editable;
    }

    protected void setEditable(boolean editable) {
        this.editable = editable;
    }

    protected void setPreferredWidth(int preferredWidth) {
        this.preferredWidth = preferredWidth;
    }

    /**
     * The text of a value, used for sorting when there is no comparator and for printing.
     *
     * @param value a value of the column, may be null
     * @return its text, "" for null
     */
    public String valueToString(T value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Compares two values of the column; null values come first.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public int compare(T o1, T o2) {
        // Nulls sort first and two nulls are equal, so neither the comparator nor compareTo ever
        // gets a null.
        if (o1 == null || o2 == null) {
            return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
        }
        if (comparator != null) {
            return comparator.compare(o1, o2);
        }
        // Natural order is used only when o2 is an instance of o1's class. An Integer 10 and a
        // Long 9 fall through to text, where "10" sorts before "9".
        if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
            return ((Comparable) o1).compareTo(o2);
        }
        // Text order is the case-sensitive String order.
        return valueToString(o1).compareTo(valueToString(o2));
    }

    /**
     * @return true when this column has a filter of the rows
     */
    public boolean isFiltering() {
        return filter != null;
    }

    /**
     * @param value the value of this column in a row
     * @return true when the row passes the filter of this column
     */
    @SuppressWarnings("unchecked")
    public boolean accept(Object value) {
        // Unchecked: a value that is not a T only fails when the filter uses it as a T.
        return filter == null || filter.accept((T) value);
    }

    /**
     * Applies the header, renderer, editor and width to the table column.
     */
    public void configure(TableColumn column) {
        // The header is always set. Renderer, editor and width are applied only when given, so the
        // table's defaults stay otherwise.
        column.setHeaderValue(title);
        if (renderer != null) {
            column.setCellRenderer(renderer);
        }
        if (editor != null) {
            column.setCellEditor(editor);
        }
        // A width of 0 or less leaves the column's width as it is.
        if (preferredWidth > 0) {
            column.setPreferredWidth(preferredWidth);
        }
    }
}
