package selveria.cfmu.chmi.view.action;

import java.awt.event.ActionEvent;
import java.util.List;

import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;

/**
 * Inserts the objects on the clipboard before or after the selected row.
 *
 * @param <T> the type of the row objects (model objects)
 */
public class PasteInsertAction<T> extends PasteAction<T> {

    private static final long serialVersionUID = 1L;

    private final boolean before;

    /**
     * @param before true to insert before the selected row, false after it
     */
    public PasteInsertAction(ChmiSortableTableModel<T> tableModel, TableActionListener<T> listener, boolean before) {
        super(tableModel, listener);
        this.before = before;
        putValue(NAME, before ? "Paste (Insert Before)" : "Paste (Insert After)");
        putValue(SHORT_DESCRIPTION, before ? "Paste (Insert Before)" : "Paste (Insert After)");
        putValue(ACCELERATOR_KEY, null);
        putValue(SMALL_ICON, ChmiIconManager.getIcon(before ? "/selveria/cfmu/chmi/view/icon/paste_before.gif"
                : "/selveria/cfmu/chmi/view/icon/paste_after.gif"));
    }

    @Override
    protected void doActionPerformed(ActionEvent e) {
        List<T> pasted = getObjectsToPaste();
        int row = getSelectedRow();
        int first = -1;
        // Unlike PasteAction, the selected rows are kept.
        if (before) {
            // Inserting backwards before the row just inserted keeps the clipboard order. first
            // ends as the row of the first pasted object.
            for (int i = pasted.size() - 1; i >= 0; i--) {
                row = getTableModel().insertElement(row, pasted.get(i), true);
                first = row;
            }
        } else {
            for (T object : pasted) {
                // Each object goes after the one just inserted, keeping the order. first records
                // only the row of the first one.
                row = getTableModel().insertElement(row, object, false);
                if (first < 0) {
                    first = row;
                }
            }
        }
        // With nothing pasted, first stays -1 and no row is selected.
        selectRow(first);
        fireModelEdited();
    }
}
