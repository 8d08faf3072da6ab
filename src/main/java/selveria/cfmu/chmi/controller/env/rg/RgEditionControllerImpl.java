/*
 * Drives editing of a restriction group. It builds the RgDetailPanel and two child controllers,
 * one for the info tab and one for the restrictions tab. It supplies the copy, state-array and
 * equality hooks that EnvObjectEditionControllerImpl calls. It keeps the object's state array
 * ordered when states are added or removed. A live update is built by comparing each state with
 * the backup at the same position. Validation errors are mapped to a tab name and a state index.
 * initDetailViewProperties must run before any tab or child lookup, because it creates the view
 * and both children.
 */
package selveria.cfmu.chmi.controller.env.rg;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.query.rg.RgEditionController;
import selveria.cfmu.chmi.controller.env.query.rg.RgEditionControllerStub;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.rg.RgDetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroup;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroupState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.cua.domain.env.update.rg.RestrictionGroupStateUpdate;
import selveria.cfmu.cua.domain.env.update.rg.RestrictionGroupUpdate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class RgEditionControllerImpl extends EnvObjectEditionControllerImpl<RgEditionControllerStub, RestrictionGroupHeader, RestrictionGroup, EnvObjectUpdate, RestrictionGroupState>  implements RgEditionController {

    /**
     * completeEdition compares its table id against this string to recognise a restriction chosen
     * for the restrictions table.
     */
    public static final String TABLE_ID_RESTRICTIONS = "Restrictions table";

    /**
     * Created in initDetailViewProperties and shared with both child controllers through setView.
     */
    private RgDetailPanel view;
    /**
     * The child references are cleared in processChildControllerStateChange once the child reports
     * DISPOSED.
     */
    private InfoPanelController infoPanelController;
    private RgRestrictionsPanelController restrictionsPanelController;


    /**
     * Default constructor.
     */
    public RgEditionControllerImpl() {
        super(EnvObjectTypeContext.RG);
    }

    // --------------------------------------------------------------------
    // Initializations
    // --------------------------------------------------------------------

    @Override
    protected RestrictionGroupState makeStateCopy(RestrictionGroupState fromState) {
        return fromState.copy();
    }

    @Override
    protected RestrictionGroupState[] makeStateArray(RestrictionGroup obj, int size) {
        // The object argument is ignored; the array is empty and sized exactly, so toArray fills
        // it in place instead of allocating another.
        RestrictionGroupState[] states = new RestrictionGroupState[size];
        return states;
    }

    @Override
    protected RestrictionGroup makeObjectCopy(RestrictionGroup fromObject) {
        return fromObject.copy();
    }
    @Override
    protected boolean comparedObjectsEquals(RestrictionGroup o1, RestrictionGroup o2) {
        return o1.equals(o2);
    }

    // --------------------------------------------------------------------
    // Abstract Method implementation
    // --------------------------------------------------------------------
    @Override
    protected RestrictionGroupState createNewState(Period period, RestrictionGroupState fromState) {
        // The new state is a copy of fromState with the given period. It goes just before the
        // existing state whose start equals its end, or is appended when none does. For example,
        // with states 5 to 9 and 9 to 12, a new period 1 to 5 gives the order new, 5 to 9, 9 to
        // 12. A new period 12 to 15 is appended at the end.
        RestrictionGroup obj = getObject();
        RestrictionGroupState state = makeStateCopy(fromState);
        state.setPeriod(period);
        List<RestrictionGroupState> orderedList = new ArrayList<RestrictionGroupState>();

        for (RestrictionGroupState existingState : obj.getStates()) {
            // Start and end are compared through getTime() values, so the periods must meet
            // exactly for the new state to be placed before an existing one.
            if (existingState.getPeriod().getStart().getTime()  == state.getPeriod().getEnd().getTime()) {
                orderedList.add(state);
            }
            orderedList.add(existingState);
        }

        // List.contains uses equals, so when an existing state already equals the new copy, the
        // copy is not appended at the end.
        if (!orderedList.contains(state))
            orderedList.add(state);

        obj.setStates(orderedList.toArray(makeStateArray(obj, orderedList.size())));

        return state;
    }

    @Override
    protected RestrictionGroupHeader createRefForObject(RestrictionGroup object) {
        // The header is returned empty; nothing from the given object is copied into it here.
        return new RestrictionGroupHeader();
    }

    @Override
    protected DetailPanel getDetailPanel() {
        return view;
    }

    @Override
    protected RestrictionGroupState[] getStates(RestrictionGroup object) {
        return object.getStates();
    }

    @Override
    protected RestrictionGroup makeCopyForCreation(RestrictionGroup original, RestrictionGroupState originalState, Period period) {
        // The copy keeps only one state, a copy of originalState moved to the given period; the
        // other states of the original are not carried over.
        RestrictionGroup copy = makeBackup(original);
        RestrictionGroupState copyState = makeStateCopy(originalState);
        copyState.setPeriod(period);

        RestrictionGroupState[] states = makeStateArray(original, 1);
        states[0] = copyState;
        copy.setStates(states);

        return copy;
    }

    @Override
    protected RestrictionGroup makeBackup(RestrictionGroup object) {
        return object.copy();
    }


    protected void doPrint(IPrintService printService) {
        RgPrintingHelper helper = new RgPrintingHelper(getObject());
        helper.print(printService);
    }

    // --------------------------------------------------------------------
    // Child-controller management
    // --------------------------------------------------------------------

    @Override
    protected void initDetailViewProperties() {
        // The view must exist before initChildControllers, because each child receives it through
        // setView.
        view = new RgDetailPanel();
        initChildControllers();
    }

    @Override
    protected void processChildControllerStateChange(EnvObjectPanelController<RestrictionGroup, RestrictionGroupHeader, RestrictionGroupState, ?> controller, UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
        // The base class handles the change first; afterwards a disposed child is dropped so this
        // controller no longer holds a reference to it.
        super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
        if (newState == ControllerState.DISPOSED) {
            if (controller == infoPanelController) {
                infoPanelController = null;
            }  else if (controller == restrictionsPanelController) {
                restrictionsPanelController = null;
            }
        }
    }

    @Override
    protected void removeState(RestrictionGroupState state) {
        // States are compared by identity, so only that exact instance is removed; an equal copy
        // stays, and the order of the others is kept.
        List<RestrictionGroupState> orderedList = new ArrayList<RestrictionGroupState>();
        for (RestrictionGroupState existingState : getObject().getStates()) {
            if ( existingState != state ) {
                orderedList.add(existingState);
            }
        }
        getObject().setStates(orderedList.toArray(new RestrictionGroupState[orderedList.size()]));
    }

    @Override
    protected void clearTransientFields() {}


    /**
     * tableId is only dereferenced when newRef is non-null, thanks to short-circuit evaluation.
     * fireActionAfterCompleteEdit runs whether or not a restriction was set.
     */
    public void completeEdition(String tableId, int row, int column, EnvObjectHeader newRef) {
        // check if we add a restriction
        if (newRef != null && tableId.equals(TABLE_ID_RESTRICTIONS)) {
            // set the restriction
            restrictionsPanelController.setRestriction(newRef, row);
            // indicate the controller has been somehow edited
            editionPerformed(true);
        }

        fireActionAfterCompleteEdit();
    }

    @Override
    protected void processChildControllerPropertyChange(EnvObjectPanelController<RestrictionGroup, RestrictionGroupHeader, RestrictionGroupState, ?> controller) {
        // A child's property change counts as an edition only while the controller is editing or
        // creating; otherwise it is ignored here.
        if (isEditingOrCreating()) {
            super.editionPerformed(false);
        }
    }

    /**
     * Both children are registered before either initPanel runs. Each needs the view already set,
     * because InfoPanelController.initPanel looks up its fields through that view.
     */
    private void initChildControllers() {
        infoPanelController = new InfoPanelController();
        infoPanelController.setView(view);
        registerChildController(infoPanelController, true);

        restrictionsPanelController = new RgRestrictionsPanelController();
        restrictionsPanelController.setView(view);
        registerChildController(restrictionsPanelController, true);

        infoPanelController.initPanel();
        restrictionsPanelController.initPanel(this);
    }

    @Override
    protected EnvObjectUpdate getLiveUpdate(RestrictionGroup object) {
        RestrictionGroupUpdate restrictionGroupUpdate = new RestrictionGroupUpdate();

                restrictionGroupUpdate.setBid(object.getBid());
                restrictionGroupUpdate.setUid(object.getUid());

                List<RestrictionGroupStateUpdate> stateUpdates = new ArrayList<RestrictionGroupStateUpdate>();

        // States are paired with the backup by position, so the backup must hold at least as many
        // states as the object, in matching order.
        for (int i = 0; i < object.getStates().length; i++) {
            RestrictionGroupStateUpdate stateUpdate = getLiveUpdateState(object.getStates()[i], getBackup().getStates()[i]);
            if (stateUpdate != null) {
                stateUpdates.add(stateUpdate);
            }
        }

                restrictionGroupUpdate.setStates(stateUpdates.toArray(new RestrictionGroupStateUpdate[stateUpdates.size()]));

        return restrictionGroupUpdate;
    }

    /**
     * The period is always set. Restrictions are included only when UpdateHelper.isChangedArray
     * reports a difference from the backup. The whole update is returned only if
     * UpdateStateChecker.check accepts it, and null otherwise.
     */
    protected RestrictionGroupStateUpdate getLiveUpdateState(RestrictionGroupState state, RestrictionGroupState backup) {
        RestrictionGroupStateUpdate update = new RestrictionGroupStateUpdate();

                update.setPeriod(state.getPeriod());

        update.setEnabled((RestrictionEnabledType) UpdateHelper.getEnumUpdate(state.getEnabled(), backup.getEnabled()));

                if (UpdateHelper.isChangedArray(state.getRestrictions(), backup.getRestrictions())) {
                    update.setRestrictions(state.getRestrictions());
                }

                return UpdateStateChecker.check(update) ? update : null;
    }

    @Override
    protected void plot() {
        // Plots each restriction header of the current state separately, using that state's period
        // and the current data release.
        for (EnvObjectHeader rs : getEnvObjectState().getRestrictions()) {
            ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().plot(getBaseContext(), rs, getDataRelease(), getEnvObjectState().getPeriod());
        }
    }

    // --------------------------------------------------------------------
    // Controller access
    // --------------------------------------------------------------------
    @Override
    protected EnvObjectPanelController<RestrictionGroup, RestrictionGroupHeader, RestrictionGroupState, ?> getControllerResponsibleForTab(Component tab) {
        // Tabs are matched by identity to the view's panels; any other component throws a
        // RuntimeException.
        RgDetailPanel detail = (RgDetailPanel)view;
        if (tab == detail.getInfoPanel()) return infoPanelController;
        if (tab == detail.getRestrictionsPanel()) return restrictionsPanelController;
        throw new RuntimeException("Impossible to associate tab to controller");
    }


    // ---------------------------------------------------------------
    //
    //  Implementation (from EnvObjectEditionControllerImpl interfaces)
    //
    // ---------------------------------------------------------------

    @Override
    protected String getTabToBeHighlighted(ValidationContext error) {
        // Only an error path such as states, objectStateAttributes, restrictions leads to
        // "Restrictions". Every other path, including empty or short ones, leads to "Info", the
        // name InfoPanelController.getName returns.
        if (error.getItems().length > 0 ) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("id")) {
                return "Info";
            } else if (firstProperty.equals("states")) {
                if(error.getItems().length < 3 || !error.getItems()[1].getPropertyName().equals("objectStateAttributes")) return "Info";
                if (error.getItems()[2].getPropertyName().equals("category")) {
                    return "Info";
                } else if (error.getItems()[2].getPropertyName().equals("enabled")) {
                    return "Info";
                } else if (error.getItems()[2].getPropertyName().equals("groupId")) {
                    return "Info";
                } else if (error.getItems()[2].getPropertyName().equals("operationalGoal")) {
                    return "Info";
                } else if (error.getItems()[2].getPropertyName().equals("textualDescription")) {
                    return "Info";
                } else if (error.getItems()[2].getPropertyName().equals("enabled")) {
                    return "Info";
                } else if (error.getItems()[2].getPropertyName().equals("restrictions")) {
                    return "Restrictions";
                }
            }
        }
        return "Info";
    }

    @Override
    protected int getStateToBeHighLighted(ValidationContext error) {
        // For a path that starts with states and has more than one item, the first item's rank
        // picks the state. Otherwise the last state is chosen, which gives -1 when the object has
        // no states.
        if (error.getItems().length > 1 && error.getItems()[0].getPropertyName().equals("states")) {
            return error.getItems()[0].getRank();
        } else {
            return getObject().getStates().length -1;
        }
    }

    @Override
    protected boolean comparedStatesEquals(RestrictionGroupState o1, RestrictionGroupState o2) {
        return o1.equals(o2);
    }

    @Override
    protected void eraseFieldWhenCreatingFrom(RestrictionGroup object) {
        // The bid is cleared before the base class erases its own fields, so an object created
        // from another does not keep the source's identifier.
        object.setBid(null);
        super.eraseFieldWhenCreatingFrom(object);
    }
}
