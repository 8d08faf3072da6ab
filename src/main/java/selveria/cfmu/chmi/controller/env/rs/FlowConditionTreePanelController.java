/*
 * Shows the flow condition of an HSPT, SSR or error management restriction state as a read-only
 * tree. fillOrEmptyPanel picks the condition according to the state's class and turns it into a
 * root Condition with ConditionUtils.extractFrom. It then hands that condition to the tree panel
 * of the HSPT flow condition panel. refreshDetailViewState keeps that tree disabled in every
 * edition mode.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.model.env.rs.ConditionUtils;
import selveria.cfmu.chmi.view.env.rs.HSPTFlowConditionPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.chmi.view.tree.ChmiTreeComponent;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.cua.domain.env.rs.trees.GroupCondition;

import javax.swing.JPanel;

public class FlowConditionTreePanelController extends
        EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> {


    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshDetailViewState() {

        // The tree is disabled unconditionally; this controller never enables editing.
        getCurrentPanel().setEnabled(false);
    }

    /**
     * Fills the panel
     */
    @Override
    protected boolean fillOrEmptyPanel() {
        RestrictionHSPTFlowCondition restrictionHSPTFlowCondition;
        // HSPT and SSR states expose the condition through getCondition, and error management
        // states through getFlowCondition; all three are read as a RestrictionHSPTFlowCondition.
        if (getEnvObjectState() instanceof HSPTRestrictionState) {
            restrictionHSPTFlowCondition = ((HSPTRestrictionState) getEnvObjectState()).getCondition();
        } else if (getEnvObjectState() instanceof SsrRestrictionState) {
            restrictionHSPTFlowCondition = ((SsrRestrictionState) getEnvObjectState()).getCondition();
        } else if (getEnvObjectState() instanceof ErrorManagementRestrictionState) {
            restrictionHSPTFlowCondition = ((ErrorManagementRestrictionState) getEnvObjectState()).getFlowCondition();
        } else {
            // Any other state type stops the fill with IllegalStateException instead of showing an
            // empty tree.
            throw new IllegalStateException();
        }
        getCastedSubPanel().getFlowConditionsTreeModel();
        Condition rootCondition = ConditionUtils
                .extractFrom(restrictionHSPTFlowCondition);
        getCurrentPanel().setRootCondition(rootCondition);

        // Always reports the panel as filled once a root condition is set.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JPanel getSubPanel() {
        return ((RsDetailPanel) view).getHSPTFlowConditionsPanel();
    }

    /**
     * Returns the casted subPanel
     */
    private HSPTFlowConditionPanel getCastedSubPanel() {
        return (HSPTFlowConditionPanel) getSubPanel();
    }

    /**
     * Returns the flow condition tree panel of the current view.
     */
    protected ChmiTreeComponent<Condition, GroupCondition> getCurrentPanel() {
        // The tree component is fetched from the current sub panel on each call rather than
        // cached.
        return getCastedSubPanel().getTreePanel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void registerPopupActionsForComponents() {
    }
}
