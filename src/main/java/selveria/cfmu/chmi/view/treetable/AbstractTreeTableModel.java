package selveria.cfmu.chmi.view.treetable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import selveria.cfmu.chmi.view.TableColumnConfigurator;

/**
 * Table model over trees of row objects: each root of the content is a row, followed by the rows
 * of its children (depth first), the first column indented by the depth of the row. Subclasses
 * give the children of an object and read (and write) its columns. Cells are editable only while
 * the model is editable, the column is editable and {@link #canEditCell(int, int)} agrees.
 *
 * @param <T> the type of the row objects (roots and children)
 */
public abstract class AbstractTreeTableModel<T> extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private static final int INDENT = 16;

    private final TableColumnConfigurator<?>[] configurators;

    private final boolean[] columnEditable;

    private final JTable table;

    private final List<T> rows = new ArrayList<T>();

    private final List<Integer> depths = new ArrayList<Integer>();

    private boolean editable = false;

    /**
     * Creates the model and sets it on the table.
     *
     * @param configurators one configurator a column
     * @param table the table showing the model
     */
    public AbstractTreeTableModel(TableColumnConfigurator<?>[] configurators, JTable table) {
        this.configurators = configurators;
        this.columnEditable = new boolean[configurators.length];
        // Every column starts editable; setColumnEditable can forbid one.
        Arrays.fill(columnEditable, true);
        this.table = table;
        // With the table's automatic column creation, setModel rebuilds its columns from this
        // model, so they are configured only after it.
        table.setModel(this);
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            // Configurators are looked up by model index, since the view may order columns
            // differently or leave some out.
            configurators[column.getModelIndex()].configure(column);
            if (column.getModelIndex() == 0) {
                // Only model column 0 is indented, wrapping whatever renderer its configurator
                // set.
                column.setCellRenderer(new IndentingRenderer(column.getCellRenderer()));
            }
        }
    }

    /**
     * @param parent a row object
     * @return the number of its children
     */
    protected abstract int doGetChildCount(Object parent);

    /**
     * @param parent a row object
     * @param index the index of a child
     * @return the child
     */
    protected abstract Object doGetChild(Object parent, int index);

    /**
     * Reads the value of a column of a row object.
     */
    protected abstract <F> F getValueAt(T rowObject, int column, Class<F> columnClass);

    /**
     * Writes the value of a column of a row object; does nothing by default.
     */
    protected <F> void setValueAt(T rowObject, F aValue, int column) {
    }

    /**
     * Says whether a cell may be edited when the model is editable; true by default.
     */
    protected boolean canEditCell(int row, int column) {
        return true;
    }

    /**
     * Replaces the content.
     *
     * @param roots the root objects; null empties the table
     */
    @SuppressWarnings("unchecked")
    public void setContent(T[] roots) {
        // rows and depths are parallel lists, one entry each per row, always cleared and filled
        // together.
        rows.clear();
        depths.clear();
        if (roots != null) {
            for (T root : roots) {
                // Each root starts at depth 0 and its descendants follow it, depth first: a root
                // with two children fills rows 0, 1 and 2 with depths 0, 1, 1.
                addRows(root, 0);
            }
        }
        fireTableDataChanged();
    }

    @SuppressWarnings("unchecked")
    private void addRows(T node, int depth) {
        rows.add(node);
        depths.add(depth);
        // The children must form a tree; a node that is its own descendant recurses until the
        // stack overflows.
        for (int i = 0; i < doGetChildCount(node); i++) {
            // Children are assumed to be of type T too; a child of another type fails only where
            // it is used as a T.
            addRows((T) doGetChild(node, i), depth + 1);
        }
    }

    /**
     * @param row a row of the table
     * @return the row object shown in it
     */
    public T getObjectAtVisibleRow(int row) {
        // Takes a row index of this model, the same index getValueAt uses.
        return rows.get(row);
    }

    /**
     * @param column a column
     * @param editable false to forbid the edition of the column
     */
    public void setColumnEditable(int column, boolean editable) {
        columnEditable[column] = editable;
    }

    /**
     * Allows or forbids the edition of the cells.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        // Forbidding edits cancels a running edit, so the value being typed is dropped, not
        // written.
        if (!editable && table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return configurators.length;
    }

    @Override
    public String getColumnName(int column) {
        return configurators[column].getTitle();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return configurators[column].getColumnClass();
    }

    public Object getValueAt(int row, int column) {
        return getValueAt(rows.get(row), column, configurators[column].getColumnClass());
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        setValueAt(rows.get(row), aValue, column);
        // Only this row is reported as updated, even if the write changes what other rows show.
        fireTableRowsUpdated(row, row);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable && columnEditable[column] && configurators[column].isEditable() && canEditCell(row, column);
    }

    /**
     * Renders the first column through its own renderer, indented by the depth of the row.
     */
    private class IndentingRenderer implements TableCellRenderer {

        private final TableCellRenderer renderer;

        IndentingRenderer(TableCellRenderer renderer) {
            // A column with no renderer of its own gets a DefaultTableCellRenderer, not the
            // table's renderer for the column class.
            this.renderer = renderer != null ? renderer : new DefaultTableCellRenderer();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                    column);
            // A row past the depth list keeps the border its renderer gave it.
            if (component instanceof JComponent && row < depths.size()) {
                ((JComponent) component).setBorder(BorderFactory.createEmptyBorder(0, depths.get(row) * INDENT, 0,
                        0));
            }
            return component;
        }
    }
}
