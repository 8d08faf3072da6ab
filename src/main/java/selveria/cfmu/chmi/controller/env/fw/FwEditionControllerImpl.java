/*
 * Edits Flow objects within the generic edition controller. It supplies copy, equality and
 * state-list operations over the flow's state array, builds the detail panel with an info child
 * controller and a flow-elements child controller, and maps validation errors to a state index and
 * a tab name. completeEdition is the return path for element id queries: based on the table id, it
 * writes the resolved reference into the downstream or upstream list through the flow-elements
 * controller and marks the object edited. Editing is allowed only on a data release in
 * preparation; plotting is disabled.
 */
package selveria.cfmu.chmi.controller.env.fw;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.FlowHeader;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.query.fw.FwEditionController;
import selveria.cfmu.chmi.controller.env.query.fw.FwEditionControllerStub;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.fw.FwDetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.fw.Flow;
import selveria.cfmu.cua.domain.env.fw.FlowState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class FwEditionControllerImpl extends
        EnvObjectEditionControllerImpl<FwEditionControllerStub, FlowHeader, Flow, EnvObjectUpdate, FlowState> implements
        FwEditionController {

    /**
     * completeEdition routes a query result by comparing the task's table id with these two names;
     * any other id updates nothing.
     */
    public static final String TABLE_ID_UPSTREAM = "Upstream table";
    public static final String TABLE_ID_DOWNSTREAM = "Downstream table";

    /**
     * Created in initDetailViewProperties; tab lookups and child controller setup depend on it.
     */
    private FwDetailPanel view;

    /**
     * Set to null when this child reports DISPOSED.
     */
    private FlowElementsPanelController flowElementsPanelController;

    private InfoPanelController infoPanelController;

    public FwEditionControllerImpl() {
        super(EnvObjectTypeContext.FW);
    }

    @Override
    protected FlowState makeStateCopy(FlowState fromState) {
        return fromState.copy();
    }

    @Override
    protected FlowState[] makeStateArray(Flow obj, int size) {
        // The flow argument is not used; the result is an empty array of the requested length,
        // which callers fill.
        FlowState[] states = new FlowState[size];
        return states;
    }

    @Override
    protected Flow makeObjectCopy(Flow fromObject) {
        return fromObject.copy();
    }

    @Override
    protected boolean comparedObjectsEquals(Flow o1, Flow o2) {
        return o1.equals(o2);
    }

    @Override
    protected boolean comparedStatesEquals(FlowState o1, FlowState o2) {
        return o1.equals(o2);
    }

    /**
     * Copies fromState with the new period and places it just before the existing state whose
     * start equals the new end; with no such state it goes at the end. Example: states start at T1
     * and T2, and a new period ends at T1, so the order becomes new, T1, T2.
     */
    @Override
    protected FlowState createNewState(Period period, FlowState fromState) {
        Flow obj = getObject();
        FlowState state = makeStateCopy(fromState);
        state.setPeriod(period);
        List<FlowState> orderedList = new ArrayList<FlowState>();
        for (FlowState existingState : obj.getStates()) {
            // Instants are compared as millisecond values rather than by Date identity.
            if (existingState.getPeriod().getStart().getTime() == state.getPeriod().getEnd().getTime()) {
                orderedList.add(state);
            }
            orderedList.add(existingState);
        }
        if (!orderedList.contains(state)) {
            orderedList.add(state);
        }

        // The ordered list replaces the flow's state array.
        obj.setStates((FlowState[]) orderedList.toArray(makeStateArray(obj, orderedList.size())));
        return state;
    }

    @Override
    protected FlowHeader createRefForObject(Flow object) {
        // Returns a new empty header; the flow is not read.
        return new FlowHeader();

    }

    @Override
    protected DetailPanel getDetailPanel() {
        return view;
    }

    @Override
    protected boolean canPlot() {
        // show filed on map is not supported
        return false;
    }

    @Override
    protected boolean canEdit() {
        // Editing is allowed only when the current data release is in preparation.
        return isInPreparationDr();
    }

    @Override
    protected FlowState[] getStates(Flow object) {
        return object.getStates();
    }

    @Override
    protected Flow makeCopyForCreation(Flow original, FlowState originalState, Period period) {
        // Full copy of the original, whose states are then replaced by a single copy of
        // originalState carrying the new period.
        Flow copy = makeBackup(original);
        FlowState copyState = makeStateCopy(originalState);
        copyState.setPeriod(period);

        FlowState[] states = makeStateArray(original, 1);
        states[0] = copyState;
        copy.setStates(states);

        return copy;

    }

    @Override
    protected Flow makeBackup(Flow object) {
        return object.copy();
    }

    protected void doPrint(IPrintService printService) {
        FwPrintingHelper helper = new FwPrintingHelper(getObject());
        helper.print(printService);
    }

    @Override
    protected void initDetailViewProperties() {
        view = new FwDetailPanel();
        initChildControllers();
    }

    @Override
    protected void processChildControllerStateChange(
            EnvObjectPanelController<Flow, FlowHeader, FlowState, ?> controller, UIControllerState previousUIState,
            UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
        super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
        // References to disposed children are dropped, so later calls no longer reach them through
        // these fields.
        if (newState == ControllerState.DISPOSED) {
            if (controller == infoPanelController) {
                infoPanelController = null;
            } else if (controller == flowElementsPanelController) {
                flowElementsPanelController = null;
            }
        }
    }

    @Override
    protected void removeState(FlowState state) {
        List<FlowState> orderedList = new ArrayList<FlowState>();
        for (FlowState existingState : getObject().getStates()) {
            // Identity comparison removes only that exact instance; an equal but distinct state is
            // kept.
            if (existingState != state) {
                orderedList.add(existingState);
            }

        }
        getObject().setStates((FlowState[]) orderedList.toArray(new FlowState[orderedList.size()]));
    }

    @Override
    protected void clearTransientFields() {

    }

    /**
     * A null reference or an unknown table id changes nothing, but fireActionAfterCompleteEdit
     * runs in every case. The downstream table passes true to updateElementAt and the upstream
     * table passes false.
     */
    public void completeEdition(String tableId, int row, int column, EnvObjectHeader newRef) {
        if (newRef != null) {
            if (tableId.equals(TABLE_ID_DOWNSTREAM)) {
                flowElementsPanelController.updateElementAt(true, newRef, row);
                editionPerformed(false);
            } else if (tableId.equals(TABLE_ID_UPSTREAM)) {
                flowElementsPanelController.updateElementAt(false, newRef, row);
                editionPerformed(false);
            }
        }
        fireActionAfterCompleteEdit();
    }

    @Override
    protected void processChildControllerPropertyChange(
            EnvObjectPanelController<Flow, FlowHeader, FlowState, ?> controller) {
        // Child changes count as an edit only while editing or creating, so filling the panels for
        // display does not mark the flow modified.
        if (isEditingOrCreating()) {
            super.editionPerformed(false);
        }
    }

    /**
     * Both children are registered before initPanel runs. The flow-elements controller receives
     * this controller so its tables can reach the query and completion methods.
     */
    private void initChildControllers() {

        infoPanelController = new InfoPanelController();
        infoPanelController.setView(view);
        registerChildController(infoPanelController, true);

        flowElementsPanelController = new FlowElementsPanelController();
        flowElementsPanelController.setView(view);
        registerChildController(flowElementsPanelController, true);

        infoPanelController.initPanel();
        flowElementsPanelController.initPanel(this);
    }

    @Override
    protected EnvObjectUpdate getLiveUpdate(Flow object) {
        return null;
    }

    @Override
    protected EnvObjectPanelController<Flow, FlowHeader, FlowState, ?> getControllerResponsibleForTab(Component tab) {
        FwDetailPanel detail = view;
        // Tabs are matched by identity against the panel's components; any other tab throws.
        if (tab == detail.getInfoPanel()) {
            return infoPanelController;
        } else if (tab == detail.getFlowElementsPanel()) {
            return flowElementsPanelController;
        } else {
            throw new RuntimeException("Impossible to associate tab to controller");
        }
    }

    @Override
    protected int getStateToBeHighLighted(ValidationContext error) {
        // Uses the rank of the first item only when the error path starts at states and has more
        // items; otherwise it highlights the last state. Example: items states with rank 2, then
        // period, give 2; a single-item error on a flow with three states gives 2 as well.
        if (error.getItems().length > 1 && error.getItems()[0].getPropertyName().equals("states")) {
            return error.getItems()[0].getRank();
        } else {
            return getObject().getStates().length - 1;
        }

    }

    @Override
    protected String getTabToBeHighlighted(ValidationContext error) {
        // Only the first few path items matter. For example, states, objectStateAttributes,
        // upstreamLocation gives Flow elements, while states, period gives Info.
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals(FwEscErrors.EscPnUid)) {
                return "Info";
            }
            if ((firstProperty.equals(FwEscErrors.EscPnAdditionalNomTemporalAttributes))) {
                return "Info";
            }
            // A "states" path too short to name a field falls back to the default tab.
            if (firstProperty.equals("states") && error.getItems().length > 1) {
                if (error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(FwEscErrors.EscPnObjectStatesAttributes)) {
                    // For the Object States, see to the 3rd field
                    if (error.getItems()[2].getPropertyName().equals(FwEscErrors.EscPnName)) {
                        return "Info";
                    }
                    if (error.getItems()[2].getPropertyName().equals(FwEscErrors.EscPnNote)) {
                        return "Info";
                    }
                    if (error.getItems()[2].getPropertyName().equals(FwEscErrors.EscPnCategory)) {
                        return "Info";
                    }
                    if (error.getItems()[2].getPropertyName().equals(FwEscErrors.EscPnUpstreamLocation)) {
                        return "Flow elements";
                    }
                    if (error.getItems()[2].getPropertyName().equals(FwEscErrors.EscPnDownstreamLocation)) {
                        return "Flow elements";
                    }
                } else if (error.getItems()[1].getPropertyName().equals(FwEscErrors.EscPnPeriod)) {
                    return "Info";
                }
            }
        }
        // Every unmatched path, including an empty one, falls back to the Info tab.
        return "Info";

    }
}
