/*
 * Base class for an action that expands a route track portion. The constructor stores the portions
 * table model and sets the icon, the Ctrl+Alt+X accelerator, the X mnemonic, the tooltip and the
 * name. Subclasses provide actionPerformed and reach the model only through getTableModel.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public abstract class ExpandPortionAction extends AbstractAction {
    private static final long serialVersionUID = 3686726695878444480L;

    private final ChmiSortableTableModel<RouteTrackPortion> tableModel;

    public ExpandPortionAction(final ChmiSortableTableModel<RouteTrackPortion> portionsModel) {
        this.tableModel = portionsModel;
        putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/" + "icon_expand.gif"));
        putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        putValue(Action.MNEMONIC_KEY, new Integer((int) 'X'));

        putValue(Action.SHORT_DESCRIPTION, "Expand portion (Ctrl+Alt+X)");
        putValue(Action.NAME, "Expand portion");
    }

    /**
     * Final, so subclasses always act on the model given at construction.
     */
    protected final ChmiSortableTableModel<RouteTrackPortion> getTableModel() {
        return this.tableModel;
    }

}
