package selveria.cfmu.chmi.view.action;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;

/**
 * Removes the selected rows, after a confirmation when asked.
 *
 * @param <T> the type of the row objects
 */
public class RemoveAction<T> extends TableEditionAction<T> {

    private static final long serialVersionUID = 1L;

    private final boolean askConfirmation;

    private final boolean selectNextRow;

    public RemoveAction(ChmiSortableTableModel<T> tableModel, TableActionListener<T> listener) {
        this(tableModel, listener, false, false);
    }

    /**
     * @param askConfirmation true to ask the user before removing
     * @param selectNextRow true to select the row that takes the place of the first removed one
     */
    public RemoveAction(ChmiSortableTableModel<T> tableModel, TableActionListener<T> listener,
            boolean askConfirmation, boolean selectNextRow) {
        super(tableModel, listener);
        this.askConfirmation = askConfirmation;
        this.selectNextRow = selectNextRow;
        putValue(NAME, "Remove");
        putValue(SHORT_DESCRIPTION, "Remove (Ctrl+Alt+R)");
        putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/remove.gif"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK
                | InputEvent.ALT_DOWN_MASK));
    }

    @Override
    protected void doActionPerformed(ActionEvent e) {
        List<T> selection = getTableModel().getSelection();
        // With nothing selected, there is no dialog and no change event.
        if (selection.isEmpty()) {
            return;
        }
        // Any answer but Yes, including closing the dialog, cancels the removal.
        if (askConfirmation
                && JOptionPane.showConfirmDialog(getTableModel().getTable(), "Remove the selected row(s)?", "Remove",
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        // Read before the removal, while the selection still exists.
        int row = getSelectedRow();
        getTableModel().removeElements(selection);
        if (selectNextRow) {
            // Keeps the index inside the rows left. With 5 rows and rows 3 to 4 removed, row 3
            // becomes min(3, 2) = 2, the new last row. An emptied table gives -1, which selects
            // nothing.
            selectRow(Math.min(row, getTableModel().getRowCount() - 1));
        }
        fireModelEdited();
    }
}
