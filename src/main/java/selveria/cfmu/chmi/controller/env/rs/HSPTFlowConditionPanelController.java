/*
 * Builds the "Flow Conditions" part of a restriction editor. It does not own a panel of its own:
 * it creates four child controllers that share its view, and passes filling, refreshing,
 * highlighting and edit completion down to them. When a child is disposed, its field is cleared so
 * later calls skip it. initPanel must run before fillOrEmptyPanel or completeEdition, because the
 * children are only created there. adaptEnvObjectFormat works separately from the children: it
 * copies a restriction and prunes and reorders the location group elements of every state's flow
 * condition.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.util.StringUtil;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestriction;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestriction;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminal;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalDeparting;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.SsrRestriction;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class HSPTFlowConditionPanelController
    extends
    EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> {
    /**
     * Each child controller field is null until initPanel runs, and is null again once
     * processChildControllerStateChange sees that child disposed.
     */
    private AbstractHSPTFlowConditionPanelController hsptIncludedLocationFlowConditionPanelController;
    private AbstractHSPTFlowConditionPanelController hsptSecondLocationFlowConditionPanelController;
    private SsrExitDestinationsPanelController ssrExitDestinationsPanelController;
    private FlowConditionTreePanelController flowConditionTreePanelController;
    /**
     * The edition controller is handed to three of the children and is told about child property
     * changes during editing.
     */
    private RsEditionControllerImpl ctrl;

    public HSPTFlowConditionPanelController() {
        super();
    }

    public void initPanel(RsEditionControllerImpl ctrl) {
        // ctrl must be assigned first, because initDetailViewProperties passes this.ctrl to the
        // children's initPanel calls.
        this.ctrl = ctrl;
        this.initDetailViewProperties();
    }

    @Override
    protected boolean fillOrEmptyPanel() {
        // Access is decided by the static helper on the abstract child class, from the current
        // state and the access manager; when it is false no child is filled and false is returned.
        final boolean hasAccess = AbstractHSPTFlowConditionPanelController.hasAccess(this.getEnvObjectState(), this.getAccessMgr());

        if (hasAccess) {
            // These calls do not check for null, so they rely on initPanel having created the
            // children.
            this.hsptIncludedLocationFlowConditionPanelController.fillOrEmptyPanel();
            this.hsptSecondLocationFlowConditionPanelController.fillOrEmptyPanel();
            this.ssrExitDestinationsPanelController.fillOrEmptyPanel();
            this.flowConditionTreePanelController.fillOrEmptyPanel();

            final JTabbedPane flowConditionTabbedPane =
                ((RsDetailPanel) this.getView()).getHSPTFlowConditionsPanel().getTabbedPane();
            // For HSPT and error-management states the third tab is removed only when it is titled
            // "Exit Destinations". The title check stops a second call, made after the tab is
            // gone, from removing whatever tab has moved into index 2.
            if (this.getEnvObjectState() instanceof HSPTRestrictionState
                || this.getEnvObjectState() instanceof ErrorManagementRestrictionState) {
                if (flowConditionTabbedPane.getTabCount() > 2 && flowConditionTabbedPane.getTitleAt(2).equals("Exit Destinations")) {
                    flowConditionTabbedPane.removeTabAt(2);
                }
            }
        }

        return hasAccess;
    }

    @Override
    public void refreshDetailViewState() {
        // The null checks are needed because a disposed child has its field cleared in
        // processChildControllerStateChange.
        if (this.hsptIncludedLocationFlowConditionPanelController != null) {
            this.hsptIncludedLocationFlowConditionPanelController.refreshDetailViewState();
        }
        if (this.hsptSecondLocationFlowConditionPanelController != null) {
            this.hsptSecondLocationFlowConditionPanelController.refreshDetailViewState();
        }
        if (this.ssrExitDestinationsPanelController != null) {
            this.ssrExitDestinationsPanelController.refreshDetailViewState();
        }
        if (this.flowConditionTreePanelController != null) {
            this.flowConditionTreePanelController.refreshDetailViewState();
        }
    }

    @Override
    protected void processChildControllerStateChange(
        final EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller, final UIControllerState previousUIState,
        final UIControllerState newUIState, final ControllerState previousState, final ControllerState newState) {
        // The base class handles the state change first; only after that are local references to a
        // disposed child dropped.
        super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);

        // Children are matched by identity, so only the field that holds the disposed instance is
        // cleared, and at most one field matches each call.
        if (newState == ControllerState.DISPOSED) {
            if (controller == this.hsptIncludedLocationFlowConditionPanelController) {
                this.hsptIncludedLocationFlowConditionPanelController = null;
            }
            if (controller == this.hsptSecondLocationFlowConditionPanelController) {
                this.hsptSecondLocationFlowConditionPanelController = null;
            }
            if (controller == this.ssrExitDestinationsPanelController) {
                this.ssrExitDestinationsPanelController = null;
            }
            if (controller == this.flowConditionTreePanelController) {
                this.flowConditionTreePanelController = null;
            }
        }
    }

    protected void initDetailViewProperties() {
        // Every child gets the same view as this controller and is registered as a child, so its
        // state changes come back through processChildControllerStateChange.
        this.hsptIncludedLocationFlowConditionPanelController = new HSPTIncludedLocationFlowConditionPanelController();
        this.hsptIncludedLocationFlowConditionPanelController.setView(this.view);
        this.registerChildController(this.hsptIncludedLocationFlowConditionPanelController, true);
        this.hsptSecondLocationFlowConditionPanelController = new HSPTSecondLocationFlowConditionPanelController();
        this.hsptSecondLocationFlowConditionPanelController.setView(this.view);
        this.registerChildController(this.hsptSecondLocationFlowConditionPanelController, true);

        this.ssrExitDestinationsPanelController = new SsrExitDestinationsPanelController();
        this.ssrExitDestinationsPanelController.setView(this.view);
        this.registerChildController(this.ssrExitDestinationsPanelController, true);

        this.flowConditionTreePanelController = new FlowConditionTreePanelController();
        this.flowConditionTreePanelController.setView(this.view);
        this.registerChildController(this.flowConditionTreePanelController, true);

        // Only these three children get the edition controller; the flow condition tree controller
        // is created and registered but has no initPanel call here.
        this.hsptIncludedLocationFlowConditionPanelController.initPanel(this.ctrl);
        this.hsptSecondLocationFlowConditionPanelController.initPanel(this.ctrl);
        this.ssrExitDestinationsPanelController.initPanel(this.ctrl);
    }

    /**
     * Routes a reference picked in a table to the child that owns that table, chosen by modelId,
     * and then reports the edit through editionPerformed(false). A null newRef, or a modelId that
     * matches no branch, changes nothing.
     */
    protected void completeEdition(final String modelId, final int row, final int column, final EnvObjectHeader newRef) {
        if (newRef != null) {
            // The first match wins. Each FLOW_CONDITIONS_INC entry holds the model ids of one
            // crossing condition, and its index is passed on as the condition number. For example,
            // a modelId found in FLOW_CONDITIONS_INC[2] becomes setCrossingFlowCondition(2, ...)
            // on the included-location child.
            if (StringUtil.isStringIncludedInArray(modelId, RsEditionControllerImpl.FLOW_CONDITIONS_INC[0])) {
                this.hsptIncludedLocationFlowConditionPanelController.setCrossingFlowCondition(0, modelId, row, column, newRef);
                this.editionPerformed(false);
            }
            else if (StringUtil.isStringIncludedInArray(modelId, RsEditionControllerImpl.FLOW_CONDITIONS_INC[1])) {
                this.hsptIncludedLocationFlowConditionPanelController.setCrossingFlowCondition(1, modelId, row, column, newRef);
                this.editionPerformed(false);
            }
            else if (StringUtil.isStringIncludedInArray(modelId, RsEditionControllerImpl.FLOW_CONDITIONS_INC[2])) {
                this.hsptIncludedLocationFlowConditionPanelController.setCrossingFlowCondition(2, modelId, row, column, newRef);
                this.editionPerformed(false);
            }
            else if (StringUtil.isStringIncludedInArray(modelId, RsEditionControllerImpl.FLOW_CONDITIONS_INC[3])) {
                this.hsptIncludedLocationFlowConditionPanelController.setCrossingFlowCondition(3, modelId, row, column, newRef);
                this.editionPerformed(false);
            }
            else if (modelId.equals("Flow Condition Included Location Departing Table")) {
                this.hsptIncludedLocationFlowConditionPanelController.setDepartingFlowCondition(modelId, row, column, newRef);
                this.editionPerformed(false);
            }
            else if (modelId.equals("Flow Condition Included Location Arriving Table")) {
                this.hsptIncludedLocationFlowConditionPanelController.setArrivingFlowCondition(modelId, row, column, newRef);
                this.editionPerformed(false);
            }
            else if (StringUtil.isStringIncludedInArray(modelId, RsEditionControllerImpl.FLOW_CONDITIONS_SEC[0])) {
                // The second-location branches cover only crossing condition indices 0 and 1,
                // taken from FLOW_CONDITIONS_SEC.
                this.hsptSecondLocationFlowConditionPanelController.setCrossingFlowCondition(0, modelId, row, column, newRef);
                this.editionPerformed(false);
            }
            else if (StringUtil.isStringIncludedInArray(modelId, RsEditionControllerImpl.FLOW_CONDITIONS_SEC[1])) {
                this.hsptSecondLocationFlowConditionPanelController.setCrossingFlowCondition(1, modelId, row, column, newRef);
                this.editionPerformed(false);
            }
            else if (modelId.equals("Flow Condition Second Location Departing Table")) {
                this.hsptSecondLocationFlowConditionPanelController.setDepartingFlowCondition(modelId, row, column, newRef);
                this.editionPerformed(false);
            }
            else if (modelId.equals("Flow Condition Second Location Arriving Table")) {
                this.hsptSecondLocationFlowConditionPanelController.setArrivingFlowCondition(modelId, row, column, newRef);
                this.editionPerformed(false);
            }
            else if (modelId.equals("Ssr Exit Destinations")) {
                this.ssrExitDestinationsPanelController.setExitAirspace(modelId, row, column, newRef);
                this.editionPerformed(false);
            }
        }
    }

    @Override
    public String getName() {
        return "Flow Conditions";
    }

    @Override
    public int getId() {
        return 6;
    }

    @Override
    protected void processChildControllerPropertyChange(
        final EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller) {
        // Outside edit or create mode, child property changes are ignored. In those modes the tree
        // panel is refilled so it shows the change, and the change is then passed up to the
        // edition controller.
        if (this.isEditingOrCreating()) {
            this.flowConditionTreePanelController.fillOrEmptyPanel();
            this.ctrl.processChildControllerPropertyChange(controller);
        }
    }

    @Override
    public boolean highlight(final ValidationContext error) {
        // The error's items form a property path. Only paths longer than two that start with
        // "states", then the object states attributes, then the flow condition, are routed to a
        // child.
        if (error.getItems().length > 2) {
            final String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states") && error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnObjectStatesAttributes)
                && error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnFlowCondition)) {
                if (error.getItems().length > 3) {
                    // Item 3 picks the target: a logical operand location error goes to the
                    // included-location child, whatever else the path contains.
                    if (error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_LogicalOperandLocation)) {
                        this.hsptIncludedLocationFlowConditionPanelController.highlight(error);
                    }
                    else if (error.getItems().length > 4 && error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation)) {
                        // Included location error
                        if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_Operand)) {
                            // The three item-4 checks in each location branch all make the same
                            // highlight call, so any of those three properties sends the error to
                            // the child.
                            this.hsptIncludedLocationFlowConditionPanelController.highlight(error);
                        }
                        else if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_IncludedLocationType)) {
                            this.hsptIncludedLocationFlowConditionPanelController.highlight(error);
                        }
                        else if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_ReferenceLocation)) {
                            this.hsptIncludedLocationFlowConditionPanelController.highlight(error);
                        }
                    }
                    else if (error.getItems().length > 4 && error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_SecondLocation)) {
                        // Second location error
                        if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_Operand)) {
                            // The second-location branch tests item 4 against the same
                            // IncludedLocation property names as the included-location branch.
                            this.hsptSecondLocationFlowConditionPanelController.highlight(error);
                        }
                        else if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_IncludedLocationType)) {
                            this.hsptSecondLocationFlowConditionPanelController.highlight(error);
                        }
                        else if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_ReferenceLocation)) {
                            this.hsptSecondLocationFlowConditionPanelController.highlight(error);
                        }
                    }
                }
            }
        }

        // true is returned whether or not any child highlighted the error.
        return true;
    }

    @Override
    protected JPanel getSubPanel() {
        // This controller only combines children, so each child supplies its own sub-panel and
        // this one has none.
        throw new IllegalStateException("Should not call this within a non-leaf controller.");
    }

    @Override
    protected void registerPopupActionsForComponents() {
        // do nothing
    }

    /**
     * Returns a copy of the restriction made with the type-specific copy method. In every state of
     * that copy, the flow condition is copied and its included and second location groups are
     * rebuilt. An element is kept if its operand is neither null nor NA, or if its location array
     * is non-empty. Kept elements are reordered into departing, then crossing, then arriving. For
     * example, [crossing with one location, arriving with NA operand and empty terminal list,
     * departing with a non-NA operand] becomes [departing, crossing].
     */
    protected AbstractRestriction adaptEnvObjectFormat(final AbstractRestriction originalEnvObject) {
        AbstractRestriction newEnvObject = null;
        if (originalEnvObject instanceof HSPTRestriction) {
            newEnvObject = ((HSPTRestriction) originalEnvObject).copy();
        }
        else if (originalEnvObject instanceof SsrRestriction) {
            newEnvObject = ((SsrRestriction) originalEnvObject).copy();
        }
        else if (originalEnvObject instanceof ErrorManagementRestriction) {
            newEnvObject = ((ErrorManagementRestriction) originalEnvObject).copy();
        }

        RestrictionHSPTFlowCondition condition;
        RestrictionHSPTFlowCondition condCopy;
        // The states walked here are those of newEnvObject, so any changes land on the copy
        // returned by this method.
        for (final AbstractRestrictionState state : newEnvObject.getStates()) {

            if (originalEnvObject instanceof HSPTRestriction) {
                condition = ((HSPTRestrictionState) state).getCondition();
            }
            else if (originalEnvObject instanceof SsrRestriction) {
                condition = ((SsrRestrictionState) state).getCondition();
            }
            else if (originalEnvObject instanceof ErrorManagementRestriction) {
                // Error-management states expose their condition through getFlowCondition rather
                // than getCondition.
                condition = ((ErrorManagementRestrictionState) state).getFlowCondition();
            }
            else {
                throw new RuntimeException("Unsupported ENV object type: " + originalEnvObject.getClass().getName());
            }

            // Filtering works on a copy of the condition, which is only attached to the state at
            // the end of the loop body.
            condCopy = condition.copy();

            if (condCopy.getIncludedLocation() != null) {
                // A null or empty element array is left exactly as it is; only a non-empty array
                // is rebuilt.
                if (condCopy.getIncludedLocation() != null && condCopy.getIncludedLocation().getElements() != null
                    && condCopy.getIncludedLocation().getElements().length > 0) {

                    // Removing empty restriction items
                    final List<LocationConditionGroupElement> elements = new ArrayList<>();
                    // First pass: departing terminal elements, so they come first in the rebuilt
                    // array.
                    for (int i = 0; i < condCopy.getIncludedLocation().getElements().length; i++) {
                        final LocationConditionGroupElement element = condCopy.getIncludedLocation().getElements()[i];

                        if (element instanceof LocationConditionGroupElementTerminalDeparting) {
                            // A departing element with a null or NA operand and a null or empty
                            // terminal list counts as empty and is dropped.
                            if ((element.getOperand() != LogicalOperand.NA && element.getOperand() != null)
                                || (((LocationConditionGroupElementTerminal) element).getTerminalLocation() != null
                                    && ((LocationConditionGroupElementTerminal) element).getTerminalLocation().length > 0)) {
                                elements.add(element);
                            }
                        }
                    }

                    // Second pass: crossing elements, kept by the same rule but using the crossing
                    // location array.
                    for (int i = 0; i < condCopy.getIncludedLocation().getElements().length; i++) {
                        final LocationConditionGroupElement element = condCopy.getIncludedLocation().getElements()[i];

                        if (element instanceof LocationConditionGroupElementCrossing) {
                            if ((element.getOperand() != LogicalOperand.NA && element.getOperand() != null)
                                || (((LocationConditionGroupElementCrossing) element).getCrossingLocation() != null
                                    && ((LocationConditionGroupElementCrossing) element).getCrossingLocation().length > 0)) {
                                elements.add(element);
                            }
                        }
                    }

                    // Third pass: arriving terminal elements go last. Elements of any class
                    // matched by none of the three passes do not reach the new array.
                    for (int i = 0; i < condCopy.getIncludedLocation().getElements().length; i++) {
                        final LocationConditionGroupElement element = condCopy.getIncludedLocation().getElements()[i];

                        if (element instanceof LocationConditionGroupElementTerminalArriving) {
                            if ((element.getOperand() != LogicalOperand.NA && element.getOperand() != null)
                                || (((LocationConditionGroupElementTerminal) element).getTerminalLocation() != null
                                    && ((LocationConditionGroupElementTerminal) element).getTerminalLocation().length > 0)) {
                                elements.add(element);
                            }
                        }
                    }

                    // The filtered array replaces the group's elements. If every element was
                    // empty, the result is a zero-length array, not null.
                    condCopy.getIncludedLocation().setElements(elements.toArray(new LocationConditionGroupElement[elements.size()]));
                }
            }
            // The second location gets the same three-pass filtering and ordering as the included
            // location.
            if (condCopy.getSecondLocation() != null) {
                if (condCopy.getSecondLocation() != null && condCopy.getSecondLocation().getElements() != null
                    && condCopy.getSecondLocation().getElements().length > 0) {

                    // Removing empty restriction items
                    final List<LocationConditionGroupElement> elements = new ArrayList<>();
                    for (int i = 0; i < condCopy.getSecondLocation().getElements().length; i++) {
                        final LocationConditionGroupElement element = condCopy.getSecondLocation().getElements()[i];

                        if (element instanceof LocationConditionGroupElementTerminalDeparting) {
                            if ((element.getOperand() != LogicalOperand.NA && element.getOperand() != null)
                                || (((LocationConditionGroupElementTerminal) element).getTerminalLocation() != null
                                    && ((LocationConditionGroupElementTerminal) element).getTerminalLocation().length > 0)) {
                                elements.add(element);
                            }
                        }
                    }

                    for (int i = 0; i < condCopy.getSecondLocation().getElements().length; i++) {
                        final LocationConditionGroupElement element = condCopy.getSecondLocation().getElements()[i];

                        if (element instanceof LocationConditionGroupElementCrossing) {
                            if ((element.getOperand() != LogicalOperand.NA && element.getOperand() != null)
                                || (((LocationConditionGroupElementCrossing) element).getCrossingLocation() != null
                                    && ((LocationConditionGroupElementCrossing) element).getCrossingLocation().length > 0)) {
                                elements.add(element);
                            }
                        }
                    }

                    for (int i = 0; i < condCopy.getSecondLocation().getElements().length; i++) {
                        final LocationConditionGroupElement element = condCopy.getSecondLocation().getElements()[i];

                        if (element instanceof LocationConditionGroupElementTerminalArriving) {
                            if ((element.getOperand() != LogicalOperand.NA && element.getOperand() != null)
                                || (((LocationConditionGroupElementTerminal) element).getTerminalLocation() != null
                                    && ((LocationConditionGroupElementTerminal) element).getTerminalLocation().length > 0)) {
                                elements.add(element);
                            }
                        }
                    }

                    condCopy.getSecondLocation().setElements(elements.toArray(new LocationConditionGroupElement[elements.size()]));
                }
            }
            // The filtered copy is written back with the setter that matches the restriction type,
            // mirroring the getter chosen above.
            if (originalEnvObject instanceof HSPTRestriction) {
                ((HSPTRestrictionState) state).setCondition(condCopy);
            }
            else if (originalEnvObject instanceof SsrRestriction) {
                ((SsrRestrictionState) state).setCondition(condCopy);
            }
            else if (originalEnvObject instanceof ErrorManagementRestriction) {
                ((ErrorManagementRestrictionState) state).setFlowCondition(condCopy);
            }
        }

        return newEnvObject;
    }
}
