package selveria.cfmu.chmi.view;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.LinkedHashSet;
import java.util.Set;

import selveria.cfmu.common.em.ComplexModelObject;

/**
 * The program's clipboard of model objects, shared by every window. It keeps its own copies: each
 * read gives new copies, so one content can be pasted several times. The name of what was copied
 * also goes to the system clipboard as text.
 */
public final class ChmiClipboard {

    private static ComplexModelObject[] content = null;

    private ChmiClipboard() {
    }

    /**
     * Puts copies of objects on the clipboard, in place of its content.
     *
     * @param objects the objects
     * @param visualName the name of what is copied
     */
    public static synchronized void addToClipboard(ComplexModelObject[] objects, String visualName) {
        // Copies at once, so later changes to the given objects do not reach the clipboard; a null
        // array or element throws.
        content = copy(objects);
        try {
            // The system clipboard only gets a summary text, e.g. "2 points".
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                    new StringSelection(objects.length + " " + visualName), null);
        } catch (HeadlessException e) {
            // no system clipboard without a display: the program's clipboard is enough
        }
    }

    /**
     * @return copies of the objects on the clipboard; empty when nothing was copied
     */
    public static synchronized ComplexModelObject[] getFromClipboard() {
        // Each read copies again, so several pastes never share objects.
        return content == null ? new ComplexModelObject[0] : copy(content);
    }

    /**
     * @return the classes of the objects on the clipboard, or null when nothing was copied
     */
    public static synchronized Set<Class<? extends ComplexModelObject>> getFlavours() {
        if (content == null) {
            return null;
        }
        // Keeps the first-seen order and lists each exact class once; an empty content gives an
        // empty set, not null.
        Set<Class<? extends ComplexModelObject>> flavours = new LinkedHashSet<Class<? extends ComplexModelObject>>();
        for (ComplexModelObject object : content) {
            flavours.add(object.getClass());
        }
        return flavours;
    }

    private static ComplexModelObject[] copy(ComplexModelObject[] objects) {
        ComplexModelObject[] copies = new ComplexModelObject[objects.length];
        for (int i = 0; i < objects.length; i++) {
            copies[i] = objects[i].copy();
        }
        return copies;
    }
}
