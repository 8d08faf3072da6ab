/*
 * Drives the FRA points tab of a restriction detail view for FRA DCT limit restriction states.
 * initPanel stores the edition controller, wires the generation check box to the edited state,
 * then builds two child controllers: one for the routing tables and one for the search field.
 * fillOrEmptyPanel and refreshDetailViewState pass their calls on to these children. Child
 * references are dropped when a child reports DISPOSED, so refresh tests them for null. Table
 * edits come back through completeEdition, and property changes reach the edition controller only
 * while editing or creating.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.view.env.rs.FRAPointsPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.env.FraPointType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossingBorder;
import selveria.cfmu.cua.domain.env.rs.RoutingElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * This panel is limited to FRA Points (entry/exit and intermediates).
 * The FRA Point generation can be disabled with a check box.
 */
public class FRAPointsPanelController extends
        EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, EnvObjectEditionControllerStub<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>>
{

    /**
     * Set by initPanel before the child controllers are built, since the routing child receives it
     * in its own initPanel; it is also the target of forwarded child property changes.
     */
    RsEditionControllerImpl ctrl;
    /**
     * Null before initPanel and again once this child reports DISPOSED.
     */
    private FRARoutingsPanelController fraRoutingsPanelController;

    private FRAPointsSearchPanelController searchPanelController;

    /**
     * Kept so that a value set before initPanel still reaches the routing child when it is
     * created; setCreateFrom pushes later changes to an existing child.
     */
    private boolean createFrom = false;

    /**
     * Init panel
     */
    public void initPanel(RsEditionControllerImpl ctrl)
    {
        // Stored first because initDetailViewProperties hands this controller to the routing
        // child.
        this.ctrl = ctrl;
        // Each click writes the check box state straight into the current
        // FraDctLimitRestrictionState, so the state, not the panel, holds the value.
        getCastedSubPanel().getEnableFraPointGenerationCheckBox()
                .addActionListener(new UserActionListener() {
                    protected void doActionPerformed()
                    {
                        setEnableFraPointsGeneration(getCastedSubPanel()
                                .getEnableFraPointGenerationCheckBox()
                                .isSelected());
                    }
                });
        initDetailViewProperties();

    }

    /**
     * Returns the casted subPanel
     */
    private FRAPointsPanel getCastedSubPanel()
    {
        return (FRAPointsPanel) getSubPanel();
    }

    /**
     * Sets the Flag for enabling FRA points generation
     *
     * @param enabled The state of the Flag (<code>true</code>/<code>false</code>)
     */
    private void setEnableFraPointsGeneration(boolean enabled)
    {
        ((FraDctLimitRestrictionState) getEnvObjectState())
                .setEnableFraPointGeneration(enabled);
    }


    /**
     * Fills the panel
     */
    @Override
    protected boolean fillOrEmptyPanel()
    {
        //Secured view
        boolean hasAccess = false;
        // Only FRA DCT limit states can show this tab; for any other state type hasAccess stays
        // false and nothing is filled.
        if (getEnvObjectState() instanceof FraDctLimitRestrictionState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_fra_segm();
        }

        // Children and the check box are filled only when access is granted; the return value
        // tells the caller whether the panel has content.
        if (hasAccess) {
            fraRoutingsPanelController.fillOrEmptyPanel();
            searchPanelController.fillOrEmptyPanel();

            FraDctLimitRestrictionState state = (FraDctLimitRestrictionState) getEnvObjectState();
            // A null generation flag is shown as unchecked, the same as false.
            getCastedSubPanel()
                    .getEnableFraPointGenerationCheckBox()
                    .setSelected(
                            !state.isEnableFraPointGenerationNull() && state
                                    .getEnableFraPointGeneration());
        }
        return hasAccess;
    }

    /**
     * Refreshes the child controllers and enables the FRA point generation check box
     * according to the activity and the edition mode
     */
    @Override
    public void refreshDetailViewState()
    {
        // Children may have been disposed and nulled by processChildControllerStateChange, hence
        // the null checks.
        if (fraRoutingsPanelController != null) {
            fraRoutingsPanelController.refreshDetailViewState();
        }
        if (searchPanelController != null) {
            searchPanelController.refreshDetailViewState();
        }

        boolean active = isActive();
        // The check box is editable only when this controller is active and RsRights grants the
        // FRA_POINTS right for the current edition mode.
        getCastedSubPanel().getEnableFraPointGenerationCheckBox()
                .setEnabled(
                        active && RsRights.getRight("FRA_POINTS", getEditionMode()));
    }


    /**
     * Executed when the state of a child panel controller changes.
     * This particular implementation drops the references to disposed child controllers.
     */
    @Override
    protected void processChildControllerStateChange(
            EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller,
            UIControllerState previousUIState, UIControllerState newUIState,
            ControllerState previousState, ControllerState newState)
    {
        // The base handling runs first; the references below are then cleared so that
        // refreshDetailViewState stops reaching disposed children.
        super.processChildControllerStateChange(controller, previousUIState, newUIState,
                previousState, newState);
        if (newState == ControllerState.DISPOSED) {
            // We treat the case when there is a dispose() called child controller
            if (controller == fraRoutingsPanelController) {
                fraRoutingsPanelController = null;
            }

            if (controller == searchPanelController) {
                searchPanelController = null;
            }
        }
    }

    /**
     * Initialize view properties of detail panel.
     */
    protected void initDetailViewProperties()
    {

        // Each child gets the shared view before registration, and the routing child also gets the
        // createFrom flag and the controller stub; initPanel runs on both only after both are
        // registered.
        fraRoutingsPanelController = new FRARoutingsPanelController();
        fraRoutingsPanelController.setView(view);
        fraRoutingsPanelController.setCreateFrom(createFrom);
        fraRoutingsPanelController.setControllerStub(getControllerStub());
        registerChildController(fraRoutingsPanelController, true);

        searchPanelController = new FRAPointsSearchPanelController();
        searchPanelController.setView(view);
        registerChildController(searchPanelController, true);

        // Relies on ctrl having been set by initPanel before this method was called.
        fraRoutingsPanelController.initPanel(ctrl);
        searchPanelController.initPanel();
    }

    /**
     * Updates the FRA point of the edited table row with the new reference.
     */
    protected void completeEdition(String modelId, int row, int column,
            EnvObjectHeader newRef)
    {
        // A null reference leaves the row unchanged. The model id decides which table the row
        // index belongs to: the intermediate table (flag true) or the entry/exit table (flag
        // false). Any other id is ignored.
        if (newRef != null) {
            if (modelId.equals("FRA Points Intermediate")) {
                fraRoutingsPanelController.updateFRAPointAt(newRef, row, true);
                // editionPerformed(false) is reached only after a row was actually updated.
                editionPerformed(false);
            }
            else if (modelId.equals("FRA Points Entry/Exit")) {
                fraRoutingsPanelController.updateFRAPointAt(newRef, row, false);
                editionPerformed(false);
            }
        }
    }

    @Override
    protected void processChildControllerPropertyChange(
            EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller)
    {
        // Outside edition or creation, child property changes are not passed on.
        if (isEditingOrCreating()) {
            this.ctrl.processChildControllerPropertyChange(controller);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "FRA Points";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getId()
    {
        return 4;
    }

    @Override
    public boolean highlight(ValidationContext error)
    {
        // The error item path needs at least three items, and the first three property names must
        // be states, the state attributes and the flow routing entry before the routing child
        // highlights it; true is returned whether or not it delegated.
        if (error.getItems().length > 2) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states")
                    && error.getItems()[1].getPropertyName().equals(
                    RsEscErrors.EscPnObjectStatesAttributes)
                    && error.getItems()[2].getPropertyName().equals(
                    RsEscErrors.EscPnFlowRouting)) {
                fraRoutingsPanelController.highlight(error);
            }
        }
        return true;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected JPanel getSubPanel()
    {
        return ((RsDetailPanel) view).getFRAPointsPanel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void registerPopupActionsForComponents()
    {
    }

    /**
     * Keeps only the DCT segments and the FRA points matching the flow condition of each state.
     */
    protected AbstractRestriction adaptEnvObjectFormat(AbstractRestriction originalEnvObject)
    {
        // Filtering works on a copy, so the caller's object keeps its sequences; the cast requires
        // that copy to be a FraDctLimitRestriction.
        AbstractRestriction rs = (FraDctLimitRestriction) originalEnvObject.copy();
        for (AbstractRestrictionState state: rs.getStates()) {
            FraDctLimitRestrictionState fraState = (FraDctLimitRestrictionState) state;
            if (fraState.getCondition() instanceof RestrictionDctFlowConditionCrossing
                    || fraState.getCondition() instanceof RestrictionDctFlowConditionCrossingBorder) {
                // A state with no routing or with an empty sequence array is left as it is.
                if (fraState.getRouting() != null
                        && fraState.getRouting().getSequences() != null
                        && fraState.getRouting().getSequences().length > 0) {
                    List<RoutingSequence> acceptedRoutingSeqs = new ArrayList<RoutingSequence>();
                    for (RoutingSequence seq: fraState.getRouting().getSequences()) {
                        if (seq != null) {
                                // Only the first element of each non-null sequence is inspected,
                                // so each sequence needs at least one element; sequences starting
                                // with a DCT segment are always kept.
                                if (seq.getElements()[0] instanceof RoutingElementDctSegment) {
                                    acceptedRoutingSeqs.add(seq.copy());
                                } else if (seq.getElements()[0] instanceof RoutingElementDctSegment || seq.getElements()[0] instanceof RoutingElementPoint) {
                                    if ((((RoutingElementPoint) seq.getElements()[0]).getFraType() == FraPointType.I
                                            && fraState.getCondition() instanceof RestrictionDctFlowConditionCrossing)
                                            || (((RoutingElementPoint) seq.getElements()[0]).getFraType() != FraPointType.I
                                            && fraState.getCondition() instanceof RestrictionDctFlowConditionCrossingBorder)) {
                                        acceptedRoutingSeqs.add(seq.copy());
                                    }
                                }
                        }
                    }
                    // The state's routing now holds copies of the accepted sequences only; null
                    // sequences and rejected points are gone.
                    fraState.getRouting().setSequences(acceptedRoutingSeqs.toArray(new RoutingSequence[acceptedRoutingSeqs.size()]));
                }
            } else {
                // The first state whose condition is neither crossing kind ends the loop, so
                // states after it keep their sequences unfiltered.
                return rs;
            }
        }

        return rs;
    }

    /**
     * Can be called before or after initPanel: the field is read when the routing child is
     * created, and an existing child is updated here.
     */
    public void setCreateFrom(boolean createFrom) {
        this.createFrom = createFrom;
        if (fraRoutingsPanelController != null) {
            fraRoutingsPanelController.setCreateFrom(createFrom);
        }
    }
}
