package selveria.cfmu.chmi.view.action;

import java.awt.event.ActionEvent;

import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;

/**
 * Inserts a new row before or after the selected row and selects it.
 *
 * @param <T> the type of the row objects
 */
public abstract class InsertAction<T> extends TableEditionAction<T> {

    private static final long serialVersionUID = 1L;

    private final boolean before;

    /**
     * @param before true to insert before the selected row, false after it
     */
    public InsertAction(ChmiSortableTableModel<T> tableModel, TableActionListener<T> listener, boolean before) {
        super(tableModel, listener);
        this.before = before;
        putValue(NAME, before ? "Insert Before" : "Insert After");
        putValue(SHORT_DESCRIPTION, before ? "Insert Before" : "Insert After");
        putValue(SMALL_ICON, ChmiIconManager.getIcon(before ? "/selveria/cfmu/chmi/view/icon/insert_before.gif"
                : "/selveria/cfmu/chmi/view/icon/insert_after.gif"));
    }

    /**
     * @return the object of the new row
     */
    protected abstract T createNewElement();

    @Override
    protected void doActionPerformed(ActionEvent e) {
        // The index is a model row. With no selection, -1 is passed to insertElement.
        selectRow(getTableModel().insertElement(getSelectedRow(), createNewElement(), before));
        fireModelEdited();
    }
}
