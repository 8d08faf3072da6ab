/*
 * Edits traffic volume sets by supplying the generic edition controller with copies, backups,
 * state insertion and removal, and live-update diffs for a set and its time-ordered states.
 * initDetailViewProperties builds the detail panel and a single info-panel child controller, and
 * every tab resolves to that child. The child's property changes mark the edition as changed only
 * while editing or creating. A live update compares each current state with the backup state at
 * the same index and keeps only the states the checker accepts. Validation errors always highlight
 * the Info tab and either the error's state rank or the last state.
 */
package selveria.cfmu.chmi.controller.env.vs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.query.vs.VsEditionController;
import selveria.cfmu.chmi.controller.env.query.vs.VsEditionControllerStub;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.vs.VsDetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.vs.TrafficVolumeSetStateUpdate;
import selveria.cfmu.cua.domain.env.update.vs.TrafficVolumeSetUpdate;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class VsEditionControllerImpl extends EnvObjectEditionControllerImpl<VsEditionControllerStub, TrafficVolumeSetHeader, TrafficVolumeSet, TrafficVolumeSetUpdate, TrafficVolumeSetState> implements VsEditionController {

    /*
     * INSTANCE VARIABLES
     * ==================
     */
    // table Id
    public static final String TABLE_ID_TV = "Traffic Volumes table";

    // Detail view
    private VsDetailPanel view;

    // Child controllers
    private InfoPanelController infoPanelController;


    /*
     * CONSTRUCTOR
     * ===========
     */

    public VsEditionControllerImpl() {
        // Binds this controller to the VS object type in the base class.
        super(EnvObjectTypeContext.VS);
    }


    /*
     * PUBLIC INTERFACE
     * ================
     */


    public void completeEdition(String tableId, int row, int column, EnvObjectHeader newRef) {
        // With a null reference nothing is stored, but the after-complete action below still
        // fires.
        if (newRef != null) {
            // Edits from any table other than the traffic volumes table are ignored.
            if (tableId.equals(TABLE_ID_TV)) {
                // The reference at the edited row is replaced through the info panel controller,
                // and the change is then flagged to the base class.
                infoPanelController.updateTvAt(newRef, row);
                editionPerformed(false);
            }
        }
        fireActionAfterCompleteEdit();
    }


    /*
     * PROTECTED METHODS
     * =================
     */

    protected boolean canPlot() {
        // Plotting is not offered for this object type.
        return false;
    }

    protected void doPrint(IPrintService printService) {
        VsPrintingHelper helper = new VsPrintingHelper(getObject());
        helper.print(printService);
    }

    // UPDATE RELATED
    protected TrafficVolumeSetUpdate getLiveUpdate(TrafficVolumeSet object) {
        // The update carries the set's bid and uid, plus only those states whose content differs
        // from the backup.
        TrafficVolumeSetUpdate update = new TrafficVolumeSetUpdate();

        update.setBid(object.getBid());
        update.setUid(object.getUid());

        // States
        List<TrafficVolumeSetStateUpdate> stateUpdates = new ArrayList<TrafficVolumeSetStateUpdate>();
        // States are paired by index with the backup's states, so the backup must hold at least as
        // many states as the object.
        for (int i = 0; i < object.getStates().length; i++) {
            TrafficVolumeSetStateUpdate stateUpdate = getLiveUpdateState(object.getStates()[i], getBackup().getStates()[i]);
            // A null result drops the state: for example, with three states where only the second
            // changed, the update holds one state.
            if (stateUpdate != null) {
                stateUpdates.add(stateUpdate);
            }
        }

        update.setStates(stateUpdates.toArray(new TrafficVolumeSetStateUpdate[stateUpdates.size()]));

        return update;
    }

    /**
     * Copies the state's period and sets the traffic volumes to the reference diff computed by
     * UpdateHelper against the backup. Returns null when UpdateStateChecker rejects the result,
     * and getLiveUpdate skips it.
     */
    private static TrafficVolumeSetStateUpdate getLiveUpdateState(TrafficVolumeSetState state, TrafficVolumeSetState backup) {
        TrafficVolumeSetStateUpdate update = new TrafficVolumeSetStateUpdate();

        update.setPeriod(state.getPeriod());

        // TV
        update.setTrafficVolumes(UpdateHelper.getEnvObjectRefArrayUpdate(state.getTrafficVolumes(), backup.getTrafficVolumes()));

        return UpdateStateChecker.check(update) ? update : null;
    }

    // GENERIC (ABSTRACT) METHODS DEFINED FOR ALL EnvObjectEditionController
    protected TrafficVolumeSet makeObjectCopy(TrafficVolumeSet object) {
        // Working copies and backups are made the same way, through the set's own copy().
        return object.copy();
    }

    protected TrafficVolumeSet makeBackup(TrafficVolumeSet object) {
        return object.copy();
    }

    protected TrafficVolumeSetState[] getStates(TrafficVolumeSet object) {
        return object.getStates();
    }

    protected TrafficVolumeSetState makeStateCopy(TrafficVolumeSetState fromState) {
        return fromState.copy();
    }

    protected TrafficVolumeSetState[] makeStateArray(TrafficVolumeSet obj, int size) {
        // Provides the typed array that the toArray calls below fill.
        TrafficVolumeSetState[] states = new TrafficVolumeSetState[size];
        return states;
    }

    protected boolean comparedObjectsEquals(TrafficVolumeSet o1, TrafficVolumeSet o2) {
        return o1.equals(o2);
    }

    protected boolean comparedStatesEquals(TrafficVolumeSetState o1, TrafficVolumeSetState o2) {
        return o1.equals(o2);
    }

    protected DetailPanel getDetailPanel() {
        return view;
    }


    /**
     * The new state copies fromState's content under the given period and is placed into the set's
     * state array in time order.
     */
    protected TrafficVolumeSetState createNewState(Period period, TrafficVolumeSetState fromState) {
        TrafficVolumeSet obj = getObject();

        TrafficVolumeSetState state = makeStateCopy(fromState);
        state.setPeriod(period);

        // add the newly created state at the right place in the sequence of states
        List<TrafficVolumeSetState> orderedList = new ArrayList<TrafficVolumeSetState>();
        for (TrafficVolumeSetState existingState : obj.getStates()) {
            // The new state goes just before the existing state that starts exactly when it ends.
            // For example, with states Jan–Feb and Mar–Apr, a new Feb–Mar state ends at Mar's
            // start, giving Jan–Feb, Feb–Mar, Mar–Apr.
            if (existingState.getPeriod().getStart().getTime() == state.getPeriod().getEnd().getTime()) {
                orderedList.add(state);
            }
            orderedList.add(existingState);
        }
        // When no existing state starts at the new state's end, which includes an empty set, the
        // new state is appended last.
        if (!orderedList.contains(state)) // in the case we are creating the very first state, it has not been added
            orderedList.add(state);

        // set the new state list
        obj.setStates(orderedList.toArray(makeStateArray(obj, orderedList.size())));

        return state;
    }

    protected void removeState(TrafficVolumeSetState state) {
        List<TrafficVolumeSetState> orderedList = new ArrayList<TrafficVolumeSetState>();
        for (TrafficVolumeSetState existingState : getObject().getStates()) {
            // Removal compares by identity, so only that exact instance is dropped, not states
            // that are merely equal to it.
            if (existingState != state)
                orderedList.add(existingState);
        }
        getObject().setStates(orderedList.toArray(makeStateArray(getObject(), orderedList.size())));
    }

    /**
     * Builds a copy of the set that holds a single state: a copy of originalState carrying the
     * given period.
     */
    protected TrafficVolumeSet makeCopyForCreation(TrafficVolumeSet original, TrafficVolumeSetState originalState, Period period) {
        TrafficVolumeSet copy = makeBackup(original);
        TrafficVolumeSetState copyState = makeStateCopy(originalState);
        copyState.setPeriod(period);
        TrafficVolumeSetState[] states = makeStateArray(original, 1);
        states[0] = copyState;
        copy.setStates(states);
        return copy;
    }

    protected TrafficVolumeSetHeader createRefForObject(TrafficVolumeSet object) {
        return new TrafficVolumeSetHeader();
    }

    protected void clearTransientFields() {
        //do nothing
    }

    // PANEL CONTROLLERS
    protected void initDetailViewProperties() {
        // The panel must exist before the child controllers are built, because the info panel
        // controller is handed this view.
        view = new VsDetailPanel();

        // initialise child controllers
        initChildControllers();
    }

    protected EnvObjectPanelController<TrafficVolumeSet, TrafficVolumeSetHeader, TrafficVolumeSetState, ?> getControllerResponsibleForTab(Component tab) {
        VsDetailPanel detail = view;

        // The info tab is the only tab that is mapped; any other component throws.
        if (tab == detail.getInfoPanel()) {
            return infoPanelController;
        }

        throw new RuntimeException("Impossible to associate tab to controller");
    }

    protected void processChildControllerPropertyChange(
            EnvObjectPanelController<TrafficVolumeSet, TrafficVolumeSetHeader, TrafficVolumeSetState, ?> controller) {
        // only registers the property change while editing or creating
        if (isEditingOrCreating()) {
            super.editionPerformed(false);
        }
    }

    protected void processChildControllerStateChange(
            EnvObjectPanelController<TrafficVolumeSet, TrafficVolumeSetHeader, TrafficVolumeSetState, ?> controller,
            UIControllerState previousUIState, UIControllerState newUIState,
            ControllerState previousState, ControllerState newState) {
        super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
        // After the base class has handled the change, the field is cleared once the info child
        // reaches DISPOSED.
        if ((newState == ControllerState.DISPOSED) && (controller == infoPanelController)) {
            infoPanelController = null;
        }
    }

    protected int getStateToBeHighLighted(ValidationContext error) {
        // The first item's rank is used only when there are at least two items and the first is
        // "states". Otherwise the last state's index is returned, for example 2 for three states,
        // or -1 when there are no states.
        if ((error.getItems().length > 1) && (error.getItems()[0].getPropertyName().equals("states"))) {
            return error.getItems()[0].getRank();
        } else {
            return getObject().getStates().length - 1;
        }
    }

    /**
     * Every branch returns "Info", the only tab that getControllerResponsibleForTab maps.
     */
    protected String getTabToBeHighlighted(ValidationContext error) {
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals(VsEscErrors.EscPnUid)) {
                return "Info";
            }
            if (firstProperty.equals(VsEscErrors.EscPnAdditionalNomTemporalAttributes)) {
                return "Info";
            }
            if (firstProperty.equals("states") && error.getItems().length > 1) {
                // The period check in the else branch is reached when there are exactly two items,
                // or when the second item is not the state-attributes path.
                if (error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(VsEscErrors.EscPnObjectStatesAttributes)) {
                    if (error.getItems()[2].getPropertyName().equals(VsEscErrors.EscPnName)) {
                        return "Info";
                    }
                    if (error.getItems()[2].getPropertyName().equals(VsEscErrors.EscPnTrafficVolumes)) {
                        return "Info";
                    }
                } else if (error.getItems()[1].getPropertyName().equals(VsEscErrors.EscPnPeriod)) {
                    return "Info";
                }
            }
        }
        return "Info";
    }


    // PRIVATE METHODS
    // =================
    private void initChildControllers() {
        // Info panel controller
        infoPanelController = new InfoPanelController();
        // The child gets the shared view and is registered with the base class before initPanel
        // receives this controller.
        infoPanelController.setView(view);
        registerChildController(infoPanelController, true);

        // initialise the info panel
        infoPanelController.initPanel(this);
    }

}
