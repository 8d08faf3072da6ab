package selveria.cfmu.chmi.view.action;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import selveria.cfmu.chmi.view.ChmiIconManager;

/**
 * Action opening the detail of a referenced object; subclasses say which one and when it is
 * enabled.
 */
public abstract class AbstractShowDetailAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public AbstractShowDetailAction() {
        // The icon is loaded by resource path. The Ctrl+Alt+D shortcut is also spelled out in the
        // tooltip text, so the two must change together.
        super("Show Detail", ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/show_detail.gif"));
        putValue(SHORT_DESCRIPTION, "Show Detail (Ctrl+Alt+D)");
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK
                | InputEvent.ALT_DOWN_MASK));
    }
}
