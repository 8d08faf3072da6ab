package selveria.cfmu.chmi.view.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.DesktopMenu;

/**
 * Marks a separator in a list of actions (popup menu, frame menu and tool bar); it does nothing.
 */
public class TActionSeparator extends AbstractAction {

    private static final long serialVersionUID = 1L;

    /**
     * A separator of a popup menu.
     */
    public TActionSeparator() {
        super();
    }

    /**
     * A separator of a desktop menu.
     *
     * @param menu the menu it goes to
     */
    public TActionSeparator(DesktopMenu menu) {
        super();
        // The menu is stored under DESKTOP_MENU to say which desktop menu the separator goes to.
        putValue(DesktopManager.DESKTOP_MENU, menu);
    }

    /**
     * Does nothing; the object only marks where a separator goes.
     */
    public void actionPerformed(ActionEvent e) {
    }
}
