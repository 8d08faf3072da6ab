/*
 * Binds the second-location group of the current flow condition to the second-location panel of
 * the detail view's HSPT flow conditions panel. Each override answers a hook of
 * AbstractHSPTFlowConditionPanelController: which panel and group are edited, how an empty group
 * is created and attached, and which table model ids to use. The view must be an RsDetailPanel for
 * these lookups to work.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.view.env.rs.HSPTFlowConditionPanel;
import selveria.cfmu.chmi.view.env.rs.LocationGroupPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;

import javax.swing.JPanel;

public class HSPTSecondLocationFlowConditionPanelController extends AbstractHSPTFlowConditionPanelController {

    @Override
    protected LocationGroupPanel getCurrentPanel() {
        return getCastedSubPanel().getSecondLocationPanel();
    }

    @Override
    protected LocationConditionGroup getCurrentGroup() {
        RestrictionHSPTFlowCondition currentCondition = this.getCurrentFlowCondition();
        // Null when no flow condition is current, so callers must accept a null group.
        return (currentCondition == null) ? null : currentCondition.getSecondLocation();
    }

    @Override
    protected void initGroup() {
        // The group starts with zero elements rather than a null array. It is attached to
        // whichever state type matches; a state of none of these types leaves it unattached.
        LocationConditionGroup group = new LocationConditionGroup();
        group.setElements(new LocationConditionGroupElement[0]);
        if ((Object) getEnvObjectState() instanceof HSPTRestrictionState) {
            ((HSPTRestrictionState) (Object) getEnvObjectState()).getCondition().setSecondLocation(group);
        } else if (getEnvObjectState() instanceof SsrRestrictionState) {
            ((SsrRestrictionState) getEnvObjectState()).getCondition().setSecondLocation(group);
        } else if (getEnvObjectState() instanceof ErrorManagementRestrictionState) {
            ((ErrorManagementRestrictionState) getEnvObjectState()).getFlowCondition().setSecondLocation(group);
        }
        // Runs in every case, even when no state type matched.
        this.refreshDetailViewState();
    }

    @Override
    protected int getConditionsNumber() {
        return 4;
    }

    @Override
    protected String[] getCrossingLocationModelIds(int cond) {
        // cond picks a row of FLOW_CONDITIONS_SEC; an index outside that array throws.
        return RsEditionControllerImpl.FLOW_CONDITIONS_SEC[cond];
    }

    @Override
    protected String getTerminalArrivingModelId() {
        return "Flow Condition Second Location Arriving Table";
    }

    @Override
    protected String getTerminalDepartingModelId() {
        return "Flow Condition Second Location Departing Table";
    }

    @Override
    protected boolean isOperandSelected() {
        // Any operand other than NA counts as selected.
        return this.getCurrentPanel().getOperandPanel().getSelected() != LogicalOperand.NA;
    }

    @Override
    protected JPanel getSubPanel() {
        return ((RsDetailPanel) this.view).getHSPTFlowConditionsPanel();
    }

    /**
     * A sub panel that is not an HSPTFlowConditionPanel makes this throw ClassCastException.
     */
    private HSPTFlowConditionPanel getCastedSubPanel() {
        return (HSPTFlowConditionPanel) this.getSubPanel();
    }
}
