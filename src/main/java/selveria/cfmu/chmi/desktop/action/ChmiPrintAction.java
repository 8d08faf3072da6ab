/*
 * Abstract base for print actions: the constructor fills in the Swing and desktop action
 * properties, so a subclass only supplies actionPerformed and, once listed, gets a menu item plus
 * a toolbar button.
 */
package selveria.cfmu.chmi.desktop.action;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.DesktopMenu;

/**
 * The "Print..." action of a frame (Ctrl+P, in the frame's action menu and toolbar); subclasses
 * give actionPerformed.
 */
public abstract class ChmiPrintAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    protected ChmiPrintAction() {
        super("Print...", new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
        // When the action is registered with DesktopManager, this text becomes the toolbar tooltip
        // instead of the name "Print...".
        putValue(SHORT_DESCRIPTION, "Print");
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
        putValue(MNEMONIC_KEY, KeyEvent.VK_P);
        putValue(DesktopManager.DESKTOP_MENU, DesktopMenu.ACTION);
        // Both FrameAdapter.setActions and DesktopManager.addToToolBar compare this value by
        // identity; without it the action stays menu-only.
        putValue(DesktopManager.PUBLICATION_DESTINATION, ActionPublicationDestination.MENU_AND_TOOLBAR);
    }
}
