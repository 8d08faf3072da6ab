package selveria.cfmu.chmi.view.action;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;

/**
 * Adds a new row at the end of the table and selects it.
 *
 * @param <T> the type of the row objects
 */
public abstract class AddAction<T> extends TableEditionAction<T> {

    private static final long serialVersionUID = 1L;

    public AddAction(ChmiSortableTableModel<T> tableModel, TableActionListener<T> listener) {
        super(tableModel, listener);
        putValue(NAME, "Add");
        putValue(SHORT_DESCRIPTION, "Add (Ctrl+Alt+A)");
        putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/add.gif"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK
                | InputEvent.ALT_DOWN_MASK));
    }

    /**
     * @return the object of the new row
     */
    protected abstract T createNewElement();

    @Override
    protected void doActionPerformed(ActionEvent e) {
        // The returned index is a model row, which is what selectRow takes. The listener is told
        // after the new row is selected.
        selectRow(getTableModel().addElement(createNewElement()));
        fireModelEdited();
    }
}
