/*
 * Gives the shared flow-condition panel logic its included-location specifics. These are the
 * included-location sub-panel, the included location group of the current flow condition, six
 * conditions, and crossing model ids taken from FLOW_CONDITIONS_INC. It also supplies the terminal
 * table model ids that HSPTFlowConditionPanelController.completeEdition matches when routing edits
 * back here.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.view.env.rs.HSPTFlowConditionPanel;
import selveria.cfmu.chmi.view.env.rs.LocationGroupPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;

import javax.swing.JPanel;

public class HSPTIncludedLocationFlowConditionPanelController extends AbstractHSPTFlowConditionPanelController {
    @Override
    protected LocationGroupPanel getCurrentPanel() {
        return this.getCastedSubPanel().getIncludedLocationPanel();
    }

    @Override
    protected LocationConditionGroup getCurrentGroup() {
        final RestrictionHSPTFlowCondition currentCondition = this.getCurrentFlowCondition();
        // Returns null when there is no current flow condition, rather than failing on the
        // dereference.
        return currentCondition == null ? null : currentCondition.getIncludedLocation();
    }

    @Override
    protected void initGroup() {
        // Create a new empty group and attach it as the included location
        final LocationConditionGroup group = new LocationConditionGroup();
        // The new group starts with a zero-length element array instead of null.
        group.setElements(new LocationConditionGroupElement[0]);

        // The group is attached to whichever of the three state types is current; any other state
        // type leaves it unattached.
        if (this.getEnvObjectState() instanceof HSPTRestrictionState) {
            ((HSPTRestrictionState) this.getEnvObjectState()).getCondition().setIncludedLocation(group);
        }
        else if (this.getEnvObjectState() instanceof SsrRestrictionState) {
            ((SsrRestrictionState) this.getEnvObjectState()).getCondition().setIncludedLocation(group);
        }
        else if (this.getEnvObjectState() instanceof ErrorManagementRestrictionState) {
            ((ErrorManagementRestrictionState) this.getEnvObjectState()).getFlowCondition().setIncludedLocation(group);
        }
        // Refreshing makes the view show the newly attached empty group.
        this.refreshDetailViewState();
    }

    @Override
    protected int getConditionsNumber() {
        return 6;
    }

    @Override
    protected String[] getCrossingLocationModelIds(final int cond) {
        // cond indexes FLOW_CONDITIONS_INC directly, so it must be a valid index of that array.
        return RsEditionControllerImpl.FLOW_CONDITIONS_INC[cond];
    }

    @Override
    protected String getTerminalArrivingModelId() {
        // Must stay equal to the arriving-table literal in
        // HSPTFlowConditionPanelController.completeEdition.
        return "Flow Condition Included Location Arriving Table";
    }

    @Override
    protected String getTerminalDepartingModelId() {
        return "Flow Condition Included Location Departing Table";
    }

    @Override
    protected boolean isOperandSelected() {
        return true;
    }

    @Override
    protected JPanel getSubPanel() {
        // The view is cast to RsDetailPanel, so this only works when the shared view is that
        // panel.
        return ((RsDetailPanel) this.view).getHSPTFlowConditionsPanel();
    }

    private HSPTFlowConditionPanel getCastedSubPanel() {
        return (HSPTFlowConditionPanel) this.getSubPanel();
    }

}
