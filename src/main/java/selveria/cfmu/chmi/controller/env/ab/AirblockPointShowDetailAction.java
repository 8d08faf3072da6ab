package selveria.cfmu.chmi.controller.env.ab;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.model.env.ab.ChmiAirblockPoint;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.action.TableValueDependentAction;

import javax.swing.JTable;

/**
 * A detail action which is tied to a cell of an airblock positions table.
 * 
 * When the cell is changed, the action is enabled only if the ref is not empty.
 */
public abstract class AirblockPointShowDetailAction extends AbstractShowDetailAction implements
        TableValueDependentAction {

    /**
     * Generated serial version UID.
     */
    private static final long serialVersionUID = -7901667056471866591L;

    /**
     * The current object ref on which this action acts.
     */
    private EnvObjectHeader ref = null;

    /**
     * {@inheritDoc}
     */
    public final void setOriginatorTableCell(JTable table, int col, int row) {
        // Reset the attribute.
        ref = null;
        // Sanity check to avoid null pointer exception
        if (table != null && col >= 0 && row >= 0) {
            // The row and column are used as given. Whether they are view or model indices depends
            // on the caller.
            Object value = table.getValueAt(row, col);

            // Is the cell a sig airblock point cell ?
            if (value instanceof ChmiAirblockPoint && ((ChmiAirblockPoint) value).isSigPoint()) {
                // Let's get the ref
                ref = ((ChmiAirblockPoint) value).getRef();
            }
        }
    }

    /**
     * Gets the current object ref on which this action acts.
     * 
     * @return the current object ref on which this action acts.
     */
    public final EnvObjectHeader getRef() {
        return ref;
    }

    /**
     * An action is enabled only if the ref is not null and has a non-blank business id.
     */
    public boolean isEnabled() {
        // The enabled state is worked out from the current ref, so an earlier setEnabled(true)
        // cannot enable it once the ref has become invalid.
        return isEnvObjectRefValid(ref);
    }

    /**
     * An action is enabled only if the given value is true, and the ref is not null and has a non-blank business id.
     */
    public void setEnabled(boolean newValue) {
        // The enable request is combined with the ref check, so the stored flag can never be true
        // while the ref is invalid.
        super.setEnabled(newValue && isEnvObjectRefValid(ref));
    }

    /**
     * A ref whose business id is null or only whitespace, such as an empty factory ref, counts as
     * invalid.
     */
    private static boolean isEnvObjectRefValid(EnvObjectHeader ref) {
        return (ref != null && EnvObjectHeaderHelper.getBusinessId(ref) != null && !EnvObjectHeaderHelper
                .getBusinessId(ref).trim().equals(""));
    }
}
