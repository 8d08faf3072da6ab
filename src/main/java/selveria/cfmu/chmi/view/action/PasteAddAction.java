package selveria.cfmu.chmi.view.action;

import java.awt.event.ActionEvent;
import java.util.List;

import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;

/**
 * Adds the objects on the clipboard at the end of the table.
 *
 * @param <T> the type of the row objects (model objects)
 */
public class PasteAddAction<T> extends PasteAction<T> {

    private static final long serialVersionUID = 1L;

    public PasteAddAction(ChmiSortableTableModel<T> tableModel, TableActionListener<T> listener) {
        super(tableModel, listener);
        putValue(NAME, "Paste (Add)");
        putValue(SHORT_DESCRIPTION, "Paste (Add)");
        // Clears the inherited shortcut so Ctrl+Alt+V stays with the replacing paste only.
        putValue(ACCELERATOR_KEY, null);
        putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/paste_add.gif"));
    }

    @Override
    protected void doActionPerformed(ActionEvent e) {
        List<T> pasted = getObjectsToPaste();
        // With nothing to paste the row stays -1 and nothing gets selected; otherwise the last
        // added row is selected.
        int row = -1;
        for (T object : pasted) {
            row = getTableModel().addElement(object);
        }
        selectRow(row);
        fireModelEdited();
    }
}
