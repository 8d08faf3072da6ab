/*
 * Controller for viewing and editing one aerodrome. It supplies the aerodrome-specific copying,
 * state ordering, update building, printing, map and error routing that the generic env-object
 * edition base class calls. initDetailViewProperties creates the AdDetailPanel, then builds,
 * registers and initialises five child panel controllers, which are nulled when the base class
 * reports them disposed. Live updates are built by comparing each current state with the backup
 * state at the same index. Validation errors are mapped to a tab name and a state index so the
 * offending field can be highlighted.
 */
package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.query.ad.AdEditionController;
import selveria.cfmu.chmi.controller.env.query.ad.AdEditionControllerStub;
import selveria.cfmu.chmi.map.AMapAdapter;
import selveria.cfmu.chmi.map.AdMapAdapter;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.ad.AdDetailPanel;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.ad.AerodromeStateUpdate;
import selveria.cfmu.cua.domain.env.update.ad.AerodromeUpdate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the AD edition controller
 */
public class AdEditionControllerImpl
    extends 
    EnvObjectEditionControllerImpl<AdEditionControllerStub, AerodromeHeader, Aerodrome, AerodromeUpdate, AerodromeState>
    implements AdEditionController {

    /**
     * completeEdition compares the table id against these two constants to decide which reference
     * of the info panel controller receives the chosen header.
     */
    public static final String NAS_ID_AD="Nas text field";
    public static final String PARENT_AD_ID_AD="Parent AD text field";

    /**
     * The five child controllers are assigned in initChildControllers and reset to null by
     * processChildControllerStateChange once they report DISPOSED.
     */
    private FplMessagePanelController fplMessagePanelController;
    private RunwayInfoPanelController runwayInfoPanelController;
    private InfoPanelController infoPanelController;
    private CapacityPanelController capacityPanelController;
    private FlightRulesPanelController flightRulesPanelController;

    public AdEditionControllerImpl() {
        super(EnvObjectTypeContext.AD);
    }

    @Override
    protected AerodromeState makeStateCopy(AerodromeState fromState) {
        return fromState.copy();
    }

    @Override
    protected AerodromeState[] makeStateArray(Aerodrome obj, int size) {
        // The obj argument is ignored. The result is an all-null array of the requested size, used
        // as the target of toArray or filled by the caller.
        AerodromeState[] states = new AerodromeState[size];
        return states;
    }

    @Override
    protected Aerodrome makeObjectCopy(Aerodrome fromObject) {
        return fromObject.copy();
    }

    @Override
    protected boolean comparedObjectsEquals(Aerodrome o1, Aerodrome o2) {
        return o1.equals(o2);
    }

    @Override
    protected AerodromeState createNewState(Period period, AerodromeState fromState) {
        // The new state is a copy of fromState given the new period. It is placed just before the
        // existing state whose start time equals the new state's end time. Example: existing
        // states start at 100 and 200, and the new state ends at 200, so the order becomes the 100
        // state, the new state, then the 200 state.
        Aerodrome obj = getObject();
        AerodromeState state = makeStateCopy(fromState);
        state.setPeriod(period);
        List<AerodromeState> orderedList = new ArrayList<>();
        for(AerodromeState existingState:obj.getStates()){
            if(existingState.getPeriod().getStart().getTime()==state.getPeriod().getEnd().getTime()){
                orderedList.add(state);
            }
            orderedList.add(existingState);
        }
        // If no existing state starts exactly where the new one ends, the new state is appended
        // after all others.
        if(!orderedList.contains(state)){
            orderedList.add(state);
        }
        // The aerodrome's whole state array is replaced by the reordered list. The returned state
        // is the same instance that is stored in the object.
        obj.setStates(orderedList.toArray(makeStateArray(obj, orderedList.size())));
        return state;
    }

    @Override
    protected AerodromeHeader createRefForObject(Aerodrome object) {
        // The header is returned empty. No identifier of the aerodrome is copied into it here.
        return new AerodromeHeader();
    }

    /**
     * Gets the detail view for this controller.
     *
     * @return the detail view
     */
    @Override
    protected DetailPanel getDetailPanel() {
        // This returns the AdDetailPanel created in initDetailViewProperties. Before that call it
        // is null.
        return view;
    }
    @Override
    protected AerodromeUpdate getLiveUpdate(Aerodrome object) {
        // The identifiers are copied from the edited object. Changed content is collected only per
        // state.
        AerodromeUpdate update = new AerodromeUpdate();
        update.setBid(object.getBid());
        update.setUid(object.getUid());
        update.setIataId(object.getIataId());
        update.setDesignator(object.getDesignator());
        List<AerodromeStateUpdate> stateUpdates = new ArrayList<>();
        // States are paired with the backup by array index. The backup must therefore hold at
        // least as many states as the object, in the same order, or the indexing throws.
        for(int i = 0 ; i < object.getStates().length ; i++){
            AerodromeStateUpdate stateUpdate = getLiveUpdateState(object.getStates()[i], getBackup().getStates()[i]);
            // A state with nothing to report comes back as null and is skipped. The update may
            // therefore carry fewer states than the object.
            if(stateUpdate!=null){
                stateUpdates.add(stateUpdate);
            }
        }
        update.setStates(stateUpdates.toArray(new AerodromeStateUpdate[stateUpdates.size()]));
        return update;
    }

    /**
     * The update combines the state's period with runway-info and capacity differences against the
     * backup. It returns null when UpdateStateChecker rejects it.
     */
    private static AerodromeStateUpdate getLiveUpdateState(AerodromeState state,AerodromeState backup) {
        AerodromeStateUpdate update = new AerodromeStateUpdate();
        update.setPeriod(state.getPeriod());
        update.setRunwayInfo(UpdateHelper.getRunwayInfoUpdate(state.getRunwayInfo(), backup.getRunwayInfo()));
        update.setCapacities(UpdateHelper.getCapacityArrayUpdate(state.getCapacities(), backup.getCapacities()));
        return UpdateStateChecker.check(update)?update:null;
    }

    @Override
    protected AerodromeState[] getStates(Aerodrome object) {
        return object.getStates();
    }

    @Override
    protected Aerodrome makeCopyForCreation(Aerodrome original, AerodromeState originalState, Period period) {
        // The copy keeps the original's other data but holds exactly one state: a copy of
        // originalState with the new period. Example: copying an aerodrome with three states from
        // its second state yields a copy with one state.
        Aerodrome copy = makeBackup(original);
        AerodromeState copyState = makeStateCopy(originalState);
        copyState.setPeriod(period);
        AerodromeState[] states = makeStateArray(original,1);
        states[0]=copyState;
        copy.setStates(states);
        return copy;
    }

    @Override
    protected Aerodrome makeBackup(Aerodrome object) {
        return object.copy();
    }

    // Printing

    protected void doPrint(IPrintService printService) {
        AdPrintingHelper helper = new AdPrintingHelper(getAccessMgr(), getObject(), getObjectRef());
        helper.print(printService);
    }

    @Override
    protected boolean canCreateFrom() {
        // Creating a new object from this one is allowed only while isInPreparationDr returns
        // true.
        return isInPreparationDr();
    }

    @Override
    protected void initDetailViewProperties() {
        // The panel must exist before initChildControllers, because each child controller receives
        // it through setView.
        view = new AdDetailPanel();
        initChildControllers();
    }

    @Override
    protected void processChildControllerStateChange(EnvObjectPanelController<Aerodrome, AerodromeHeader, AerodromeState, ?> controller, UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
        super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
        // Only a DISPOSED transition clears a field. Controllers are matched by identity, and all
        // other transitions are handled by super alone.
        if(newState == ControllerState.DISPOSED) {
            if(controller == infoPanelController) {
                infoPanelController = null;
            }
            else if(controller == fplMessagePanelController) {
                fplMessagePanelController = null;
            }
            else if(controller == runwayInfoPanelController) {
                runwayInfoPanelController = null;
            }
            else if(controller == capacityPanelController) {
                capacityPanelController = null;
            }
            else if(controller == flightRulesPanelController) {
                flightRulesPanelController = null;
            }
        }
    }

    @Override
    protected void removeState(AerodromeState state) {
        // Removal is by identity, so a different but equal state instance is kept. The remaining
        // states keep their order.
        List<AerodromeState> orderedList = new ArrayList<>();
        for(AerodromeState existingState:getObject().getStates()){
            if(existingState!=state){
                orderedList.add(existingState);
            }
        }
        getObject().setStates(orderedList.toArray(new AerodromeState[orderedList.size()]));
    }

    @Override
    protected void clearTransientFields() {
        // There are no transient fields
    }

    public void completeEdition(String tableId, int row, int column, EnvObjectHeader newRef) {
        // Only the table id selects the action, and it requires infoPanelController to be
        // non-null. A NAS or parent AD id stores newRef and marks an edition. Any other id only
        // fires the after-edit action.
        if(tableId.equals(NAS_ID_AD)){
            infoPanelController.setNas(newRef);
            editionPerformed(true);
        }else if(tableId.equals(PARENT_AD_ID_AD)){
            infoPanelController.setParentAd(newRef);
            editionPerformed(true);
        }
        fireActionAfterCompleteEdit();
    }


    /**
     * When an child controller property is changed, a notification is thrown to the parent so that it can react and consistency
     * of the data can be checked.
     */
    @Override
    protected void processChildControllerPropertyChange(EnvObjectPanelController<Aerodrome, AerodromeHeader, AerodromeState, ?> controller) {
        // A child's property change counts as an edition only while editing or creating. Otherwise
        // it is ignored.
        if(isEditingOrCreating()){
            super.editionPerformed(false);
        }
    }

    /**
     * This field is set once in initDetailViewProperties and shared with every child controller
     * through setView.
     */
    private AdDetailPanel view;

    /**
     * Creates, registers and initialises the controllers of the view's panels.
     */
    private void initChildControllers() {
        // The info panel controller is the only child built with a reference back to this
        // controller. completeEdition later uses it to set the NAS and parent AD.
        infoPanelController = new InfoPanelController(this);
        infoPanelController.setView(view);
        registerChildController(infoPanelController, true);

        fplMessagePanelController = new FplMessagePanelController();
        fplMessagePanelController.setView(view);
        registerChildController(fplMessagePanelController, true);

        capacityPanelController = new CapacityPanelController();
        capacityPanelController.setView(view);
        registerChildController(capacityPanelController, true);

        runwayInfoPanelController  = new RunwayInfoPanelController();
        runwayInfoPanelController.setView(view);
        registerChildController(runwayInfoPanelController, true);

        flightRulesPanelController = new FlightRulesPanelController();
        flightRulesPanelController.setView(view);
        // The flight rules controller also receives a stub created from this controller.
        AdEditionControllerStub adEditionControllerStub = AdEditionControllerStub.Factory.newInstance(this);
        flightRulesPanelController.setControllerStub(adEditionControllerStub);
        registerChildController(flightRulesPanelController, true);

        // initPanel runs only after all five controllers are registered. The flight rules panel
        // additionally receives this controller.
        infoPanelController.initPanel();
        capacityPanelController.initPanel();
        fplMessagePanelController.initPanel();
        runwayInfoPanelController.initPanel();
        flightRulesPanelController.initPanel(this);
    }
    /**
     * Get the controller responsible for a tab
     * @param tab current selected tab
     * @return controller of the given tab
     */

    @Override
    protected EnvObjectPanelController<Aerodrome,AerodromeHeader,AerodromeState,?> getControllerResponsibleForTab(
            Component tab) {
        // The tab is matched by identity against the panel's own components. Any other component
        // throws.
        AdDetailPanel detail = view;

        if (tab == detail.getInfoPanel()) {
            return this.infoPanelController;
        }
        if (tab == detail.getFplMessagePanel()) {
            return this.fplMessagePanelController;
        }
        if (tab == detail.getRunwayInfoPanel()) {
            return this.runwayInfoPanelController;
        }
        if (tab == detail.getCapacityPanel()) {
            return this.capacityPanelController;
        }
        if (tab == detail.getFlightRulesPanel()) {
            return this.flightRulesPanelController;
        }
        throw new RuntimeException("Impossible to associate tab to controller");
    }

    @Override
    protected int getStateToBeHighLighted(ValidationContext error) {
        // When the error path starts with "states" and has at least two items, the first item's
        // rank is the state index. Otherwise the last state is chosen, for example index 2 for
        // three states, or -1 when there are no states.
        if(error.getItems().length>1 && error.getItems()[0].getPropertyName().equals("states")){
            return error.getItems()[0].getRank();
        }else{
            return getObject().getStates().length-1;
        }
    }

    @Override
    protected String getTabToBeHighlighted(ValidationContext error) {
        // The error path is read in three steps: item 0 names a top-level property, item 1 tells
        // state attributes from the period, and item 2 names the attribute. Any path that is not
        // matched ends at "Info".
        if(error.getItems().length>0){
            String firstProperty = error.getItems()[0].getPropertyName();
            if(firstProperty.equals(AdEscErrors.EscPnUid)){
                return "Info";
            }else if(firstProperty.equals(AdEscErrors.EscPnAdditionalNomTemporalAttributes)){
                return "Info";
            }else if(firstProperty.equals("states") && error.getItems().length > 1){
                // A path too short to name a field falls back to the default tab.
                if(error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(AdEscErrors.EscPnObjectStatesAttributes)){
                    // Taxi time and runway directions go to "Runway Info". FPL inclusions and TP
                    // usage go to "FPL Message Req.". Flight rules go to "Flight Rules", capacity
                    // bodies to "Capacities", and the other listed attributes to "Info".
                    if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnAerodormeName)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnNote)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnStandardTaxiTime)){
                        return "Runway Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnChildAerodrome)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnParentAerodrome)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnCategory)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnNasCode)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnFplApInclusion)){
                        return "FPL Message Req.";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnFplDpInclusion)){
                        return "FPL Message Req.";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnNote)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnLocationName)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnPrivate)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnUncontrolled)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnWater)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnAbandoned)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnFlightRules)){
                        return "Flight Rules";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnElevation)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnAerodromeTpUsage)){
                        return "FPL Message Req.";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnRunwayDirections)){
                        return "Runway Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnCapacityBodies)){
                        return "Capacities";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnPosition)){
                        return "Info";
                    }else if(error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnPublishedPosition)){
                        return "Info";
                    }
                }else if(error.getItems()[1].getPropertyName().equals(AdEscErrors.EscPnPeriod)){
                    return "Info";
                }

            }

        }

        return "Info";
    }

    @Override
    protected boolean comparedStatesEquals(AerodromeState o1, AerodromeState o2) {
        return o1.equals(o2);
    }

    @Override
    protected AMapAdapter getMapAdapter() {
        // There is no map adapter without both an object and a current state.
        if (getObject() == null || getEnvObjectState() == null) return null;

        // The adapter is created lazily. Later calls return the same instance for as long as the
        // field stays non-null.
        if (mapAdapter == null) {
            mapAdapter = new AdMapAdapter(getObject(), getEnvObjectState(), null );
        }

        return mapAdapter;
    }

}
