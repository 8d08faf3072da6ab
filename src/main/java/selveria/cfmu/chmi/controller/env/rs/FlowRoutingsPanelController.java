/*
 * Runs the flow-routings page of the restriction detail view for HS, PT and aircraft-type
 * restrictions. It owns two child controllers, one for the routing sequences and one for the
 * routing search, which initPanel creates and registers through initDetailViewProperties. Filling,
 * refreshing, highlighting, field-mode changes and completed reference editions are passed on to
 * these children. It also keeps the FRA point generation checkbox in step with an HS state: the
 * box is shown when FRA arrival/departure is set, enabled by the active state and the FRA_POINTS
 * right, and written back on each user toggle. Children disposed elsewhere are dropped, so later
 * refreshes skip them.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.util.StringUtil;
import selveria.cfmu.chmi.view.env.rs.FlowRoutingPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.PTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestrictionState;

import javax.swing.JPanel;

public class FlowRoutingsPanelController
        extends
        EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub>
{

    /**
     * Parent edition controller, set by initPanel; it is used to initialise the sequence child and
     * to receive forwarded property changes.
     */
    RsEditionControllerImpl ctrl;

    private FlowRoutingSequencePanelController flowRoutingPanelController;

    private FlowRoutingSearchPanelController flowRoutingSearchPanelController;

    public void initPanel(RsEditionControllerImpl ctrl)
    {

        this.ctrl = ctrl;

        // Each user click copies the checkbox state into the HS restriction state.
        getCastedSubPanel().getEnableFraPointGenerationCheckBox().addActionListener(new UserActionListener()
        {
            @Override
            protected void doActionPerformed()
            {
                setEnableFraPointGeneration(getCastedSubPanel().getEnableFraPointGenerationCheckBox()
                        .isSelected());
            }
        });

        // this needs ctrl (like show detail actions') so it is done in here instead of the constructor
        initDetailViewProperties();
    }

    /**
     * Casts to HSRestrictionState; the checkbox is shown only for such states, see
     * refreshDetailViewState.
     */
    private void setEnableFraPointGeneration(boolean enableFraPointGeneration)
    {
        ((HSRestrictionState) getEnvObjectState()).setEnableFraPointGeneration(enableFraPointGeneration);
    }

    @Override
    protected boolean fillOrEmptyPanel()
    {
        boolean hasAccess = false;
        // Condition access is checked per restriction type; other types get no access and nothing
        // is filled.
        if (getEnvObjectState() instanceof HSRestrictionState)
        {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_hs_conds();
        }
        else if (getEnvObjectState() instanceof PTRestrictionState)
        {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_pt_conds();
        }
        else if (getEnvObjectState() instanceof TpAircraftTypeRestrictionState)
        {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_ac_conds();
        }

        if (hasAccess)
        {
            // Both children must exist here, so initPanel has to run before the panel is filled.
            flowRoutingPanelController.fillOrEmptyPanel();
            flowRoutingSearchPanelController.fillOrEmptyPanel();

            if (getEnvObjectState() instanceof HSRestrictionState)
            {
                HSRestrictionState state = (HSRestrictionState) getEnvObjectState();

                // A null flag counts as unchecked; the null test comes first, so the getter is
                // read only when a value is set.
                getCastedSubPanel().getEnableFraPointGenerationCheckBox().setSelected(
                        !state.isEnableFraPointGenerationNull() && state.getEnableFraPointGeneration());
            }
        }
        return hasAccess;
    }

    @Override
    public void refreshDetailViewState()
    {
        // Children are set to null on disposal, hence these checks.
        if (flowRoutingPanelController != null)
        {
            flowRoutingPanelController.refreshDetailViewState();
        }

        if (flowRoutingSearchPanelController != null)
        {
            flowRoutingSearchPanelController.refreshDetailViewState();
        }
        final boolean active = isActive();

        // Shown only for an HS state whose FRA arrival/departure flag is set and true.
        getCastedSubPanel().showEnableFraPointGeneration(
                getEnvObjectState() instanceof HSRestrictionState
                        && !((HSRestrictionState) getEnvObjectState()).isFraArrivalDepartureNull()
                        && ((HSRestrictionState) getEnvObjectState()).getFraArrivalDeparture());
        // Editable only while active and only when RsRights grants FRA_POINTS for the current
        // edition mode.
        getCastedSubPanel().getEnableFraPointGenerationCheckBox().setEnabled(
                active && RsRights.getRight("FRA_POINTS", getEditionMode()));
    }

    private FlowRoutingPanel getCastedSubPanel()
    {
        return (FlowRoutingPanel) getSubPanel();
    }

    @Override
    protected void processChildControllerStateChange(EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller,
            UIControllerState previousUIState, 
            UIControllerState newUIState, 
            ControllerState previousState,
            ControllerState newState)
    {
        super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
        // Drops the reference to a disposed child so refreshDetailViewState stops calling it.
        if (newState == ControllerState.DISPOSED)
        {
            if (controller == flowRoutingPanelController)
            {
                flowRoutingPanelController = null;
            }
            if (controller == flowRoutingSearchPanelController)
            {
                flowRoutingSearchPanelController = null;
            }
        }
    }

    protected void initDetailViewProperties()
    {
        // Each child gets the view before registration and is initialised only after both are
        // registered. The sequence child's initPanel takes ctrl, which must already be set.
        flowRoutingPanelController = new FlowRoutingSequencePanelController();
        flowRoutingPanelController.setView(view);
        registerChildController(flowRoutingPanelController, true);
        flowRoutingSearchPanelController = new FlowRoutingSearchPanelController();
        flowRoutingSearchPanelController.setView(view);
        registerChildController(flowRoutingSearchPanelController, true);
        flowRoutingPanelController.initPanel(ctrl);
        flowRoutingSearchPanelController.initPanel();

    }

    protected void completeEdition(String modelId, int row, int column, EnvObjectHeader newRef)
    {
        // A null reference, or a model id outside RsEditionControllerImpl.FLOW_ROUTINGS, is
        // ignored. Otherwise the reference goes to the sequence child at the given row and column,
        // and the edition is reported with false.
        if (newRef != null)
        {
            if (StringUtil.isStringIncludedInArray(modelId, RsEditionControllerImpl.FLOW_ROUTINGS))
            {
                flowRoutingPanelController.setFlowRoutingId(modelId, row, column, newRef);
                editionPerformed(false);
            }
        }
    }

    @Override
    protected void processChildControllerPropertyChange(EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller)
    {
        // Changes from children reach the parent controller only while editing or creating.
        if (isEditingOrCreating())
        {
            ctrl.processChildControllerPropertyChange(controller);
        }
    }

    @Override
    public String getName()
    {
        return "Flow Routings";
    }

    @Override
    public int getId()
    {
        // Panel id; the summary panel uses 2.
        return 1;
    }

    @Override
    public boolean highlight(ValidationContext error)
    {
        if (error.getItems().length > 0)
        {
            String firstProperty = error.getItems()[0].getPropertyName();
            // Items 1 and 2 are read only when items holds at least three entries; a shorter
            // path is skipped. True is returned whether or not anything was
            // highlighted.
            if (firstProperty.equals("states")
                    && error.getItems().length > 2
                    && error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnObjectStatesAttributes)
                    && error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnFlowRouting))
            {
                // Only errors on the states, object-state-attributes and flow-routing path reach
                // the sequence child.
                flowRoutingPanelController.highlight(error);
            }
        }

        return true;
    }

    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable)
    {
        flowRoutingPanelController.setFieldsAsOptionalOrMandatory(editable);

    }

    @Override
    protected JPanel getSubPanel()
    {
        // Returns the same flow-routings panel of RsDetailPanel that
        // FlowRoutingSearchPanelController uses.
        return ((RsDetailPanel) view).getFlowRoutingsPanel();
    }

    @Override
    protected void registerPopupActionsForComponents()
    {
    }

}
