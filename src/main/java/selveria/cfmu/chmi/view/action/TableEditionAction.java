package selveria.cfmu.chmi.view.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

import selveria.cfmu.chmi.view.ChmiSortableTableModel;

/**
 * Action on the rows of a table. A cell edition in progress is stopped first, so that the action
 * works on the edited value.
 *
 * @param <T> the type of the row objects
 */
public abstract class TableEditionAction<T> extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final ChmiSortableTableModel<T> tableModel;

    private final TableActionListener<T> listener;

    /**
     * @param tableModel the model of the table the action works on
     * @param listener told of what the action did
     */
    public TableEditionAction(ChmiSortableTableModel<T> tableModel, TableActionListener<T> listener) {
        this.tableModel = tableModel;
        this.listener = listener;
    }

    /**
     * @return the model the action works on
     */
    protected ChmiSortableTableModel<T> getTableModel() {
        return tableModel;
    }

    /**
     * @return the listener told of what the action did
     */
    protected TableActionListener<T> getTableActionListener() {
        return listener;
    }

    /**
     * Stops the cell edition, then runs the action.
     */
    public void actionPerformed(ActionEvent e) {
        JTable table = getTableModel().getTable();
        // Stops the edit first so the edited value reaches the model before rows move. If the
        // editor refuses to stop, the action still runs.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        doActionPerformed(e);
    }

    /**
     * Does the work of the action.
     */
    protected abstract void doActionPerformed(ActionEvent e);

    /**
     * @return the model row of the selected table row (the first one), or -1
     */
    protected int getSelectedRow() {
        JTable table = getTableModel().getTable();
        int viewRow = table.getSelectedRow();
        // Converted to a model row, so the index stays right under sorting and filtering.
        return viewRow < 0 ? -1 : table.convertRowIndexToModel(viewRow);
    }

    /**
     * Selects a row of the table and makes it visible.
     */
    protected void selectRow(int row) {
        JTable table = getTableModel().getTable();
        // Out-of-range rows, including -1, are ignored.
        if (row >= 0 && row < table.getRowCount()) {
            // The model row is converted to a view row, since sorting can change the displayed
            // order.
            int viewRow = table.convertRowIndexToView(row);
            table.getSelectionModel().setSelectionInterval(viewRow, viewRow);
            // Scrolls the row's first cell, spacing included, into view.
            table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
        }
    }

    /**
     * Tells the listener that the content changed.
     */
    protected void fireModelEdited() {
        // The listener is optional; without one, no event is sent.
        if (listener != null) {
            listener.tableChanged(getTableModel());
        }
    }
}
