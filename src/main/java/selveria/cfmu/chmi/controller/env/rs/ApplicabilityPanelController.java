/*
 * Controls the applicability section of a restriction's detail panel by delegating to two child
 * controllers, one for overall applicability and one for dependent applicability, both working on
 * this controller's view. initPanel must run first: it stores the edition controller and then
 * creates, registers and initialises both children, the dependent one receiving that controller.
 * Filling the panel checks access, fills both children and adjusts scroll pane visibility and
 * split layout according to edit mode and state type. Validation errors are routed to a child by
 * their property path, child property changes go to the edition controller only while editing or
 * creating, and children reported as disposed are dropped.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.query.rs.BasicOverallApplicabilityPanelControllerStub;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;

import javax.swing.JPanel;

public class ApplicabilityPanelController
    extends EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> {
    
    /**
     * Edition controller passed to initPanel; it receives forwarded child property changes and is
     * given to the dependent child.
     */
    private RsEditionControllerImpl ctrl;
    /**
     * Private and never reassigned, so fillOrEmptyPanel always applies its layout adjustment.
     */
    private boolean adjustSpaceInNonEditMode = true;

    private DependentApplicabilityPanelController dependentApplicabilityController;
    private BasicOverallApplicabilityPanelControllerImpl applicabilityController;

    public void initPanel(RsEditionControllerImpl ctrl) {
        this.ctrl = ctrl;
        initDetailViewProperties();
    }

    @Override
    protected boolean fillOrEmptyPanel() {
        // Without access neither child is filled, the layout is left untouched and false is
        // returned.
        final boolean hasAccess = BasicOverallApplicabilityPanelControllerImpl.hasAccess(getEnvObjectState(), getAccessMgr());
        if (hasAccess) {
            applicabilityController.fillOrEmptyPanel();
            // The dependent scroll pane is shown only when the dependent child reports that it has
            // content to show.
            final boolean showDependent = dependentApplicabilityController.fillOrEmptyPanel();
            ((RsDetailPanel) getView()).getApplicabilityPanel().getDependentApplicabilityScrollPane().setVisible(showDependent);
            if (adjustSpaceInNonEditMode) {
                ((RsDetailPanel) getView()).getApplicabilityPanel().getOverallApplicabilityScrollPane().setVisible(
                    !isEditingOrCreating() && !(getEnvObjectState() instanceof SsrRestrictionState));
                // View mode restores the default split positions, while edit or create mode
                // centres the main split.
                if (!isEditingOrCreating()) {
                    ((RsDetailPanel) getView()).getApplicabilityPanel().resetSplits();
                } else {
                    ((RsDetailPanel) getView()).getApplicabilityPanel().centreMainSplit();
                }
            }
        }
        return hasAccess;
    }

    @Override
    public void refreshDetailViewState() {
        // Both children can be null after being disposed, so each is refreshed only if still
        // present.
        if (applicabilityController != null) {
            applicabilityController.refreshDetailViewState();
        }
        if (dependentApplicabilityController != null) {
            dependentApplicabilityController.refreshDetailViewState();
        }
    }

    @Override
    protected void processChildControllerStateChange(EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller, UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
        super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
        // Dropping the reference on DISPOSED lets refreshDetailViewState skip a child that is no
        // longer active.
        if (newState == ControllerState.DISPOSED) {
            if (controller == applicabilityController) {
                applicabilityController = null;
            }
            if (controller == dependentApplicabilityController) {
                dependentApplicabilityController = null;
            }
        }
    }

    protected void initDetailViewProperties() {
        applicabilityController = new BasicOverallApplicabilityPanelControllerImpl();
        // The stub is built around the child and handed back to it before the child is registered.
        BasicOverallApplicabilityPanelControllerStub stub = BasicOverallApplicabilityPanelControllerStub.Factory.newInstance(applicabilityController);
        applicabilityController.setControllerStub(stub);
        applicabilityController.setView(view);
        registerChildController(applicabilityController, true);

        dependentApplicabilityController = new DependentApplicabilityPanelController();
        dependentApplicabilityController.setView(view);
        registerChildController(dependentApplicabilityController, true);
        
        // Children are initialised only after their view is set and they are registered; the
        // dependent child needs ctrl, so initPanel must have stored it before this runs.
        applicabilityController.initPanel();
        dependentApplicabilityController.initPanel(ctrl);
    }

    @Override
    protected void processChildControllerPropertyChange(EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller) {
        // Property changes made outside edit or create mode are not forwarded.
        if (isEditingOrCreating()) {
            ctrl.processChildControllerPropertyChange(controller);
        }
    }
    
    @Override
    public String getName() {
        return "Applicability";
    }

    @Override
    public int getId() {
        return 10;
    }

    @Override
    public boolean highlight(ValidationContext error) {
        // Item 0 must be "states", item 1 the state attributes and item 2 the applicability kind;
        // shorter item paths are ignored.
        if (error.getItems().length > 2) {
            final String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states") && error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnObjectStatesAttributes)) {
                if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnApplicability)) {
                    applicabilityController.highlight(error);
                } else if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnEventApplicability)) {
                    applicabilityController.highlight(error);
                } else if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnDependentApplicability)) {
                    if (error.getItems().length > 3 && error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnDependentApplicability_During)) {
                        applicabilityController.highlight(error);
                    } else {
                        dependentApplicabilityController.highlight(error);
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        applicabilityController.setFieldsAsOptionalOrMandatory(editable);
        dependentApplicabilityController.setFieldsAsOptionalOrMandatory(editable);
    }

    @Override
    protected JPanel getSubPanel() {
        // The view must be an RsDetailPanel, otherwise the cast fails.
        return ((RsDetailPanel) view).getApplicabilityPanel();
    }

    @Override
    protected void registerPopupActionsForComponents() {
    }
}
