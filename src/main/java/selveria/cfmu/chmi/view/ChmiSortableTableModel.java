package selveria.cfmu.chmi.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Table model over a list of row objects, one {@link TableColumnConfigurator} a column.
 * <p>
 * The model keeps the original content (in the order it was given) and the visible content: the
 * rows accepted by every column filter, sorted on the sorting column. Row indexes of the table are
 * indexes of the visible content. A click on the header of a sortable column sorts on it, first
 * increasing then decreasing. Cells are editable only while the model is editable
 * ({@link #setEditable(boolean)}), the column is editable and {@link #canEditCell(int, int)}
 * agrees. Subclasses read and write the columns of a row object.
 *
 * @param <T> the type of the row objects
 */
public abstract class ChmiSortableTableModel<T> extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Sorting order of a column.
     */
    public enum SortingOrder {
        /** not sorted */
        NONE,
        /** increasing */
        INC,
        /** decreasing */
        DEC
    }

    private TableColumnConfigurator<?>[] configurators;

    private final JTable table;

    private final List<T> originalContent = new ArrayList<T>();

    private final List<T> visibleContent = new ArrayList<T>();

    private int sortingColumn = -1;

    private SortingOrder sortingOrder = SortingOrder.NONE;

    private boolean editable = false;

    private final java.util.Map<Integer, String> columnNames = new java.util.HashMap<Integer, String>();

    /**
     * Creates the model and sets it on the table, with the columns its configurators describe.
     *
     * @param configurators one configurator a column, in the column order
     * @param table the table showing the model
     */
    public ChmiSortableTableModel(TableColumnConfigurator<?>[] configurators, JTable table) {
        this.configurators = configurators;
        this.table = table;
        // The model is set before configureColumns, since the table builds its columns from the
        // model when it creates them automatically.
        table.setModel(this);
        configureColumns();
        final JTableHeader header = table.getTableHeader();
        if (header != null) {
            header.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    int viewColumn = header.columnAtPoint(e.getPoint());
                    if (viewColumn >= 0) {
                        // The view column is converted because the user may have moved the
                        // columns.
                        sortOnHeaderClick(ChmiSortableTableModel.this.table.convertColumnIndexToModel(viewColumn));
                    }
                }
            });
        }
    }

    /**
     * Reads the value of a column of a row object.
     *
     * @param rowObject the row object
     * @param column the model column
     * @param columnClass the class of the column values
     * @return the value
     */
    protected abstract <F> F getValueAt(T rowObject, int column, Class<F> columnClass);

    /**
     * Writes the value of a column of a row object.
     *
     * @param rowObject the row object
     * @param aValue the new value
     * @param column the model column
     */
    protected abstract <F> void setValueAt(T rowObject, F aValue, int column);

    /**
     * Says whether a cell may be edited when the model is editable; true by default.
     */
    protected boolean canEditCell(int row, int column) {
        return true;
    }

    /**
     * Called after each {@link #setContent}; does nothing by default.
     */
    protected void postSetContent() {
    }

    /**
     * @return the table showing the model
     */
    public JTable getTable() {
        return table;
    }

    /**
     * Replaces the columns.
     */
    public void setConfigurators(TableColumnConfigurator<?>[] configurators) {
        this.configurators = configurators;
        // A sorting column that no longer exists falls back to the original order.
        if (sortingColumn >= configurators.length) {
            sortingColumn = -1;
            sortingOrder = SortingOrder.NONE;
        }
        // The structure change comes first as it may rebuild the columns; configuring them before
        // would be lost.
        fireTableStructureChanged();
        configureColumns();
        filterAndSort();
    }

    private void configureColumns() {
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            // Columns beyond the configurators are left as they are.
            if (column.getModelIndex() < configurators.length) {
                configurators[column.getModelIndex()].configure(column);
            }
        }
    }

    /**
     * Replaces the content.
     *
     * @param content the row objects, in their original order; null empties the table
     */
    public void setContent(T[] content) {
        setContent(content == null ? null : Arrays.asList(content));
    }

    /**
     * Replaces the content.
     *
     * @param content the row objects, in their original order; null empties the table
     */
    public void setContent(Collection<? extends T> content) {
        // Copied before originalContent is cleared, so later changes to the caller's array or
        // collection do not reach the model.
        List<T> copy = content == null ? new ArrayList<T>() : new ArrayList<T>(content);
        originalContent.clear();
        originalContent.addAll(copy);
        filterAndSort();
        // Runs once the visible content and the table are up to date.
        postSetContent();
    }

    /**
     * @return a copy of the content in its original order
     */
    public List<T> getOriginalContent() {
        return new ArrayList<T>(originalContent);
    }

    /**
     * @param object a row object
     * @return its index in the original content (this very object, or else an equal one), or -1
     */
    protected int getOriginalIndexOf(T object) {
        return indexOfRaw(originalContent, object);
    }

    /**
     * @return a copy of the visible content, in the order of the table rows
     */
    public List<T> getVisibleContent() {
        return new ArrayList<T>(visibleContent);
    }

    /**
     * @param row a row of the table
     * @return the row object shown in that row
     */
    public T getObjectAtVisibleRow(int row) {
        return visibleContent.get(row);
    }

    /**
     * @param object a row object
     * @return the row showing an object equal to it, or -1
     */
    public int getVisibleRowIndexOfObject(T object) {
        // Equality here, unlike getVisibleRowIndexRawEquals, so an equal but different object
        // matches.
        return visibleContent.indexOf(object);
    }

    /**
     * @param object a row object
     * @return the row showing this very object (not only an equal one), or -1
     */
    public int getVisibleRowIndexRawEquals(T object) {
        for (int i = 0; i < visibleContent.size(); i++) {
            if (visibleContent.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the row objects of the selected rows, in row order
     */
    public List<T> getSelection() {
        List<T> selection = new ArrayList<T>();
        for (int viewRow : table.getSelectedRows()) {
            // Converted in case the table has a row sorter; rows outside the content are skipped.
            int row = table.convertRowIndexToModel(viewRow);
            if (row >= 0 && row < visibleContent.size()) {
                selection.add(visibleContent.get(row));
            }
        }
        return selection;
    }

    /**
     * Adds a row object at the end of the original content.
     *
     * @return the row showing it, or -1 when it is filtered out
     */
    public int addElement(T element) {
        originalContent.add(element);
        filterAndSort();
        // Found by identity, so an equal object already shown does not give its row.
        return getVisibleRowIndexRawEquals(element);
    }

    /**
     * Inserts a row object before or after the object shown in a row.
     *
     * @param row the row of the reference object; -1 appends
     * @param element the new object
     * @param before true to insert before the reference object, false after it
     * @return the row showing the new object, or -1 when it is filtered out
     */
    public int insertElement(int row, T element, boolean before) {
        int index = originalContent.size();
        // A row outside the visible content appends, as -1 does.
        if (row >= 0 && row < visibleContent.size()) {
            // The position is taken in the original content; once sorted, the new object's row
            // follows the sorting, not the reference row.
            index = indexOfRaw(originalContent, visibleContent.get(row)) + (before ? 0 : 1);
        }
        originalContent.add(index, element);
        filterAndSort();
        return getVisibleRowIndexRawEquals(element);
    }

    /**
     * Removes row objects from the content.
     */
    public void removeElements(Collection<T> elements) {
        for (T element : elements) {
            int index = indexOfRaw(originalContent, element);
            if (index >= 0) {
                // One occurrence per element is removed, the same object before an equal one.
                originalContent.remove(index);
            }
        }
        filterAndSort();
    }

    /**
     * Identity first, then equals, so among equal objects the very one is found.
     */
    private static <E> int indexOfRaw(List<E> list, E element) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == element) {
                return i;
            }
        }
        return list.indexOf(element);
    }

    /**
     * Sorts on a column.
     *
     * @param column the model column
     * @param order the order; NONE shows the original order
     */
    public void setSorting(int column, SortingOrder order) {
        // NONE clears the column, so getSortingOrder then gives NONE for every column.
        sortingColumn = order == SortingOrder.NONE ? -1 : column;
        sortingOrder = order;
        filterAndSort();
    }

    /**
     * @param column a model column
     * @return the order of that column, NONE when the table is not sorted on it
     */
    public SortingOrder getSortingOrder(int column) {
        return column == sortingColumn ? sortingOrder : SortingOrder.NONE;
    }

    private void sortOnHeaderClick(int column) {
        if (column < 0 || column >= configurators.length || !configurators[column].isSortable()) {
            return;
        }
        // Clicks alternate increasing and decreasing; only setSorting with NONE brings back the
        // original order.
        setSorting(column, getSortingOrder(column) == SortingOrder.INC ? SortingOrder.DEC : SortingOrder.INC);
    }

    /**
     * Computes the visible content again from the original content, the filters and the sorting,
     * and refreshes the table.
     */
    public void filterAndSort() {
        // Rebuilt from scratch each time, starting from the original order.
        visibleContent.clear();
        for (T element : originalContent) {
            if (isAccepted(element)) {
                visibleContent.add(element);
            }
        }
        if (sortingColumn >= 0 && sortingOrder != SortingOrder.NONE) {
            final int column = sortingColumn;
            @SuppressWarnings("unchecked")
            final TableColumnConfigurator<Object> configurator = (TableColumnConfigurator<Object>) configurators[column];
            Comparator<T> comparator = new Comparator<T>() {

                public int compare(T o1, T o2) {
                    // The values are read again at each comparison, through the subclass.
                    return configurator.compare(getValueAt(o1, column, configurator.getColumnClass()),
                            getValueAt(o2, column, configurator.getColumnClass()));
                }
            };
            // Collections.sort is stable and the reversed comparator still calls equal values
            // equal, so ties keep the original order both ways.
            Collections.sort(visibleContent,
                    sortingOrder == SortingOrder.INC ? comparator : Collections.reverseOrder(comparator));
        }
        fireTableDataChanged();
    }

    /**
     * Only the columns that filter read the row's values, so a row just added is not read before
     * the table's listener has put it where the model reads its values (e.g. a routing sequence).
     */
    private boolean isAccepted(T element) {
        for (int i = 0; i < configurators.length; i++) {
            if (configurators[i].isFiltering()
                    && !configurators[i].accept(getValueAt(element, i, configurators[i].getColumnClass()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true when the cells may be edited
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Allows or forbids the edition of the cells; an edition in progress is cancelled when it is
     * forbidden.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable && table.isEditing()) {
            // Cancelled, not stopped, so the value being edited is dropped.
            table.getCellEditor().cancelCellEditing();
        }
    }

    public int getRowCount() {
        return visibleContent.size();
    }

    public int getColumnCount() {
        return configurators.length;
    }

    @Override
    public String getColumnName(int column) {
        // Names from setColumnName win over the titles and stay after setConfigurators.
        String name = columnNames.get(column);
        return name != null ? name : configurators[column].getTitle();
    }

    /**
     * Changes the header of a column.
     *
     * @param column the model column
     * @param name the new header
     */
    public void setColumnName(int column, String name) {
        columnNames.put(column, name);
        // Existing columns keep the header value they were built with, so it is set on them too.
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            TableColumn tableColumn = table.getColumnModel().getColumn(i);
            if (tableColumn.getModelIndex() == column) {
                tableColumn.setHeaderValue(name);
            }
        }
        if (table.getTableHeader() != null) {
            table.getTableHeader().repaint();
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return configurators[column].getColumnClass();
    }

    public Object getValueAt(int row, int column) {
        return getValueAt(visibleContent.get(row), column, configurators[column].getColumnClass());
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        if (row < 0 || row >= visibleContent.size()) {
            return;
        }
        setValueAt(visibleContent.get(row), aValue, column);
        // The subclass write may change the content, so the row is checked again before the update
        // event.
        if (row < visibleContent.size()) {
            fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // canEditCell is asked only when the model and the column are both editable.
        return editable && configurators[column].isEditable() && canEditCell(row, column);
    }

    /**
     * @param column a model column
     * @return the configurator of that column
     */
    public TableColumnConfigurator<?> getConfigurator(int column) {
        return configurators[column];
    }
}
