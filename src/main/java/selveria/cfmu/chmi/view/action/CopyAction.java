package selveria.cfmu.chmi.view.action;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

import selveria.cfmu.chmi.view.ChmiClipboard;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.common.em.ComplexModelObject;

/**
 * Copies the objects of the selected rows to the program's clipboard. The copies are taken at once,
 * so later edits of the rows do not change what is on the clipboard.
 *
 * @param <T> the type of the row objects (model objects)
 */
public class CopyAction<T> extends TableEditionAction<T> {

    private static final long serialVersionUID = 1L;

    public CopyAction(ChmiSortableTableModel<T> tableModel, TableActionListener<T> listener) {
        super(tableModel, listener);
        putValue(NAME, "Copy");
        putValue(SHORT_DESCRIPTION, "Copy (Ctrl+Alt+C)");
        putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/copy.gif"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK
                | InputEvent.ALT_DOWN_MASK));
    }

    /**
     * @return the name of what is copied, shown with the clipboard content
     */
    protected String getFlavourVisualName() {
        return "Element(s)";
    }

    /**
     * Adapts the copy of a row object before it goes to the clipboard; does nothing by default.
     */
    protected void processItemToCopy(T item) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void doActionPerformed(ActionEvent e) {
        List<T> selection = getTableModel().getSelection();
        // Every row object must be a ComplexModelObject or the cast fails. An empty selection
        // still puts an empty array on the clipboard and still tells the listener.
        ComplexModelObject[] copies = new ComplexModelObject[selection.size()];
        for (int i = 0; i < copies.length; i++) {
            // processItemToCopy gets the copy, never the row object, so adapting it leaves the
            // table untouched.
            copies[i] = ((ComplexModelObject) selection.get(i)).copy();
            processItemToCopy((T) copies[i]);
        }
        ChmiClipboard.addToClipboard(copies, getFlavourVisualName());
        // The table content does not change, so only elementsCopied is fired, not tableChanged.
        if (getTableActionListener() != null) {
            getTableActionListener().elementsCopied();
        }
    }
}
