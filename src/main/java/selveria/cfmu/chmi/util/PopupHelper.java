package selveria.cfmu.chmi.util;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

/**
 * Makes an action of a component reachable from the whole window: its key stroke works wherever the
 * focus is in the window, and, for a table in a scroll pane, a right click on the empty area below
 * the rows offers it in a popup menu.
 */
public final class PopupHelper {

    private PopupHelper() {
    }

    /**
     * @param action the action
     * @param component the component the action belongs to
     */
    public static void registerPopupActionForFocusedWindow(final Action action, JComponent component) {
        KeyStroke keyStroke = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
        if (keyStroke != null) {
            // WHEN_IN_FOCUSED_WINDOW makes the key stroke work while any component of the window
            // has the focus, not only this one.
            component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, action);
            // The action itself is the key tying the input map to the action map.
            component.getActionMap().put(action, action);
        }
        Component parent = component.getParent();
        // Only a component inside a scroll pane gets the popup, on its viewport, which receives
        // the clicks outside the component.
        if (parent instanceof JViewport) {
            parent.addMouseListener(new MouseAdapter() {

                // The popup trigger comes on press on some platforms and on release on others, so
                // both are checked.
                @Override
                public void mousePressed(MouseEvent e) {
                    showPopup(e);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    showPopup(e);
                }

                private void showPopup(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        // A new menu at each click, shown where the click was on the viewport.
                        JPopupMenu popup = new JPopupMenu();
                        popup.add(action);
                        popup.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            });
        }
    }
}
