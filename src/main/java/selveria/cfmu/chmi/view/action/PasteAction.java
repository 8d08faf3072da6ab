package selveria.cfmu.chmi.view.action;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.KeyStroke;

import selveria.cfmu.chmi.view.ChmiClipboard;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.common.em.ComplexModelObject;

/**
 * Replaces the selected rows by the objects on the clipboard. It is enabled only when the clipboard
 * holds objects, all of an allowed kind (an allowed class or a subclass of one).
 *
 * @param <T> the type of the row objects (model objects)
 */
public class PasteAction<T> extends TableEditionAction<T> {

    private static final long serialVersionUID = 1L;

    public PasteAction(ChmiSortableTableModel<T> tableModel, TableActionListener<T> listener) {
        super(tableModel, listener);
        putValue(NAME, "Paste");
        putValue(SHORT_DESCRIPTION, "Paste (Ctrl+Alt+V)");
        putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/paste.gif"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK
                | InputEvent.ALT_DOWN_MASK));
    }

    /**
     * @return the kinds of objects that can be pasted in the table; none by default
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return new ArrayList<Class<? extends ComplexModelObject>>();
    }

    /**
     * @return true when the clipboard holds objects, all of an allowed kind
     */
    protected boolean isClipboardPasteable() {
        Set<Class<? extends ComplexModelObject>> flavours = ChmiClipboard.getFlavours();
        // A null or empty clipboard disables the action.
        if (flavours == null || flavours.isEmpty()) {
            return false;
        }
        for (Class<? extends ComplexModelObject> flavour : flavours) {
            // A single kind that is not allowed disables the whole paste, even when the other
            // kinds are allowed.
            if (!isAllowed(flavour)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true when objects of that class are of an allowed kind
     */
    private boolean isAllowed(Class<? extends ComplexModelObject> flavour) {
        for (Class<? extends ComplexModelObject> allowed : getAllowedFlavours()) {
            // An allowed class also admits its subclasses: allowing A admits B when B extends A.
            if (allowed.isAssignableFrom(flavour)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        // The clipboard check is redone on every call rather than stored.
        return super.isEnabled() && isClipboardPasteable();
    }

    /**
     * @return copies of the clipboard objects of an allowed kind
     */
    protected ComplexModelObject[] getComplexModelObjectsInClipboard() {
        List<ComplexModelObject> result = new ArrayList<ComplexModelObject>();
        for (ComplexModelObject object : ChmiClipboard.getFromClipboard()) {
            // Objects of kinds that are not allowed are skipped, not rejected.
            if (isAllowed(object.getClass())) {
                result.add(object);
            }
        }
        return result.toArray(new ComplexModelObject[result.size()]);
    }

    /**
     * @param flavour a kind of object
     * @return copies of the clipboard objects of that kind, in an array of that type
     */
    protected ComplexModelObject[] getComplexModelObjectsInClipboard(Class<? extends ComplexModelObject> flavour) {
        List<ComplexModelObject> result = new ArrayList<ComplexModelObject>();
        for (ComplexModelObject object : ChmiClipboard.getFromClipboard()) {
            if (flavour.isInstance(object)) {
                result.add(object);
            }
        }
        // The array is created with the flavour as its component type, so callers can cast it to
        // that class's array type.
        return result.toArray((ComplexModelObject[]) Array.newInstance(flavour, result.size()));
    }

    /**
     * @return the clipboard objects to paste, as row objects
     */
    @SuppressWarnings("unchecked")
    protected List<T> getObjectsToPaste() {
        List<T> objects = new ArrayList<T>();
        for (ComplexModelObject object : getComplexModelObjectsInClipboard()) {
            objects.add((T) object);
        }
        return objects;
    }

    @Override
    protected void doActionPerformed(ActionEvent e) {
        List<T> selection = getTableModel().getSelection();
        int row = getSelectedRow();
        List<T> pasted = getObjectsToPaste();
        int first = -1;
        // Inserting backwards, each before the one just inserted, keeps the clipboard order.
        // Pasting A, B, C before row 5 inserts C at 5, then B at 5, then A at 5, giving A, B, C at
        // rows 5 to 7.
        for (int i = pasted.size() - 1; i >= 0; i--) {
            first = getTableModel().insertElement(row, pasted.get(i), true);
            row = first;
        }
        // The selection was read before inserting and is removed by object, so the shifted indices
        // do not matter and only the pasted rows stay.
        getTableModel().removeElements(selection);
        if (!pasted.isEmpty()) {
            // The first pasted row is looked up again by object, because the removal moved the
            // indices the inserts returned.
            selectRow(getTableModel().getVisibleRowIndexRawEquals(pasted.get(0)));
        }
        fireModelEdited();
    }
}
