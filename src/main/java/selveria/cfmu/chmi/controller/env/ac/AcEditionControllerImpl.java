/*
 * Drives editing of an aircraft type as a list of time-bounded states on the edited object. It
 * inserts, removes and copies states, and builds the single-state copy used when creating a type
 * from an existing one. It creates one AcDetailPanel and hands it to four child panel controllers,
 * routing their property changes back into the parent's edition flow. Validation errors are mapped
 * to a state index and a tab title. Printing is delegated to AcPrintingHelper.
 * initDetailViewProperties must run before the detail panel or tab lookup return anything but
 * null.
 */
package selveria.cfmu.chmi.controller.env.ac;

import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.query.ac.AcEditionController;
import selveria.cfmu.chmi.controller.env.query.ac.AcEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.ac.AcDetailPanel;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class AcEditionControllerImpl extends EnvObjectEditionControllerImpl<AcEditionControllerStub, AircraftHeader, AircraftType, EnvObjectUpdate, AircraftTypeState>
        implements AcEditionController {
    /**
     * Created in initDetailViewProperties and shared by every child controller; it stays null
     * before that call, and getDetailPanel returns it as is.
     */
    private AcDetailPanel view;
    /**
     * One child controller per tab of the detail panel; each field is cleared when its controller
     * reports DISPOSED, after which the tab lookup yields null for that tab.
     */
    private ManufacturerModelsPanelController manufacturerModelsController;
    private IataIdentifiersPanelController iataIdentifiersController;
    private InfoPanelController infoPanelController;
    private PerformancesPanelController performancesPanelController;


    public AcEditionControllerImpl() {
        super(EnvObjectTypeContext.AC);
    }


    protected AircraftTypeState makeStateCopy(AircraftTypeState fromState) {
        return fromState.copy();
    }


    /**
     * Only the size matters: callers pass the result to List.toArray, which fills an array of
     * exactly the list's size in place instead of allocating a new one.
     */
    protected AircraftTypeState[] makeStateArray(AircraftType obj, int size) {
        AircraftTypeState[] states = new AircraftTypeState[size];
        return states;
    }


    protected AircraftType makeObjectCopy(AircraftType fromObject) {
        return fromObject.copy();
    }


    protected boolean comparedObjectsEquals(AircraftType o1, AircraftType o2) {
        return o1.equals(o2);
    }


    /**
     * Copies fromState with the new period and splices it into the object's state array. It goes
     * just before the first existing state whose start equals the new end, otherwise at the end.
     * Example: states [10,20) and [20,30) with a new period [0,10) give new, [10,20), [20,30); a
     * new period [30,40) matches nothing and is appended.
     */
    protected AircraftTypeState createNewState(Period period, AircraftTypeState fromState) {
        AircraftType obj = getObject();
        AircraftTypeState state = makeStateCopy(fromState);
        state.setPeriod(period);

        List<AircraftTypeState> orderedList = new ArrayList<AircraftTypeState>();
        for (AircraftTypeState existingState : obj.getStates()) {
            // Start and end are compared through their getTime values, so the periods must meet
            // exactly for the new state to be placed in front.
            if (existingState.getPeriod().getStart().getTime() == state.getPeriod().getEnd().getTime()) {
                orderedList.add(state);
            }
            orderedList.add(existingState);
        }
        // Reached when no existing state starts where the new one ends; contains relies on the
        // state's equals.
        if (!orderedList.contains(state)) {
            orderedList.add(state);
        }
        obj.setStates((orderedList.toArray(makeStateArray(obj, orderedList.size()))));
        return state;
    }


    protected boolean comparedStatesEquals(AircraftTypeState o1, AircraftTypeState o2) {
        return o1.equals(o2);
    }


    protected AircraftHeader createRefForObject(AircraftType object) {
        return new AircraftHeader();
    }


    protected DetailPanel getDetailPanel() {
        return view;
    }


    /**
     * Package-private access to the data release held by the parent controller.
     */
    ChmiDataRelease getDR() {
        return getDataRelease();
    }


    @Override
    protected EnvObjectUpdate getLiveUpdate(AircraftType object) {
        // Aircraft types have no live update, so any call ends in this exception.
        throw new IllegalStateException("No live update for Aircrafts");
    }


    @Override
    protected AircraftTypeState[] getStates(AircraftType object) {
        return object.getStates();
    }


    @Override
    protected AircraftType makeCopyForCreation(AircraftType original, AircraftTypeState originalState, Period period) {
        AircraftType copy = makeBackup(original);
        AircraftTypeState copyState = makeStateCopy(originalState);
        copyState.setPeriod(period);
        AircraftTypeState[] states = makeStateArray(original, 1);
        states[0] = copyState;
        copy.setStates(states);
        return copy;
    }


    @Override
    protected AircraftType makeBackup(AircraftType object) {
        return object.copy();
    }


    protected void doPrint(IPrintService printService) {
        AcPrintingHelper helper = new AcPrintingHelper(getAccessMgr(), getObject(), getObjectRef());

        helper.print(printService);
    }


    @Override
    protected boolean canCreateFrom() {
        // Creating from an existing aircraft type is allowed only while the data release is in
        // preparation.
        return isInPreparationDr();
    }


    @Override
    protected boolean canPlot() {
        return false;
    }


    @Override
    protected boolean canEdit() {
        // On top of the parent's editing rule, minor data releases are read-only for aircraft
        // types.
        return super.canEdit() && !isInMinorDr();
    }


    @Override
    protected void initDetailViewProperties() {
        // The panel must exist before initChildControllers, which passes it to every child
        // controller.
        view = new AcDetailPanel();
        initChildControllers();
    }


    @Override
    protected void processChildControllerStateChange(EnvObjectPanelController<AircraftType, AircraftHeader, AircraftTypeState, ?> controller, UIControllerState previousUIState, UIControllerState newUIState, //
            ControllerState previousState, ControllerState newState) {
        // The parent handles the change first; only then is a disposed child's field cleared.
        super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
        if (newState == ControllerState.DISPOSED) {
            if (controller == infoPanelController) {
                this.infoPanelController = null;
            } else if (controller == manufacturerModelsController) {
                this.manufacturerModelsController = null;
            } else if (controller == iataIdentifiersController) {
                this.iataIdentifiersController = null;
            } else if (controller == performancesPanelController) {
                performancesPanelController = null;
            }
        }
    }


    @Override
    protected void removeState(AircraftTypeState state) {
        // Matching is by identity, so only the exact instance is removed and an equal state held
        // as a separate object stays; the remaining states keep their order.
        List<AircraftTypeState> orderedList = new ArrayList<AircraftTypeState>();
        for (AircraftTypeState existingState : getObject().getStates()) {
            if (existingState != state) {
                orderedList.add(existingState);
            }
        }
        getObject().setStates((orderedList.toArray(new AircraftTypeState[orderedList.size()])));
    }


    @Override
    protected void clearTransientFields() {
    }


    public void completeEdition(String tableId, int row, int column, EnvObjectHeader newRef) {
        // Completing an edit in any cell fires the post-edit action, whatever the table, cell or
        // reference given.
        fireActionAfterCompleteEdit();
    }


    @Override
    protected void processChildControllerPropertyChange(EnvObjectPanelController<AircraftType, AircraftHeader, AircraftTypeState, ?> controller) {
        // Child property changes mark the object as edited only while editing or creating; in any
        // other mode they are ignored.
        if (isEditingOrCreating()) {
            super.editionPerformed(false);
        }
    }


    /**
     * Each child gets the shared view and is registered with the parent before any initPanel call,
     * and panels are then initialised in registration order.
     */
    private void initChildControllers() {
        infoPanelController = new InfoPanelController();
        infoPanelController.setView(view);
        super.registerChildController(infoPanelController, true);

        manufacturerModelsController = new ManufacturerModelsPanelController();
        manufacturerModelsController.setView(view);
        super.registerChildController(manufacturerModelsController, true);

        iataIdentifiersController = new IataIdentifiersPanelController();
        iataIdentifiersController.setView(view);
        super.registerChildController(iataIdentifiersController, true);

        performancesPanelController = new PerformancesPanelController();
        performancesPanelController.setView(view);
        super.registerChildController(performancesPanelController, true);

        infoPanelController.initPanel();
        manufacturerModelsController.initPanel();
        iataIdentifiersController.initPanel();
        performancesPanelController.initPanel();
    }


    /**
     * Get the controller that is responsible for visualising the given tab
     *
     * @return controller associated to one tab in the detail panel
     */
    @Override
    protected EnvObjectPanelController<AircraftType, AircraftHeader, AircraftTypeState, UIControllerStub> getControllerResponsibleForTab(Component tab) {
        AcDetailPanel detail = (AcDetailPanel) this.view;

        // Tabs are matched by object identity against the four panels of the detail view.
        if (tab == detail.getInfoPanel()) {
            return infoPanelController;
        } else if (tab == detail.getIataIdentifiersPanel()) {
            return iataIdentifiersController;
        } else if (tab == detail.getManufacturerModelsPanel()) {
            return manufacturerModelsController;
        } else if (tab == detail.getPerformancesPanel()) {
            return performancesPanelController;
        }

        // A tab that is none of the four panels is treated as a programming error rather than
        // returning null.
        throw new RuntimeException("Impossible to associate tab to controller");
    }

    @Override
    protected int getStateToBeHighLighted(ValidationContext error) {
        if (error.getItems().length > 1 && error.getItems()[0].getPropertyName().equals("states")) {
            return error.getItems()[0].getRank();
        }
        return getObject().getStates().length - 1;
    }

    @Override
    protected String getTabToBeHighlighted(ValidationContext error) {
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("uid")) {
                return "Info";
            }
            if (firstProperty.equals("additionalNonTemporalAttributes")) {
                return "Info";
            }
            if (firstProperty.equals("states") && error.getItems().length > 1) {
                // A path too short to name a field falls back to "Info".
                if (error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals("objectStateAttributes")) {
                    if (error.getItems()[2].getPropertyName().equals("names")) {
                        return "Manufacturer Model(s)";
                    } else if (error.getItems()[2].getPropertyName().equals("note")) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals("mtow")) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals("isCargo")) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals("wtc")) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals("classification")) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals("optimumFL")) {
                        return "Performances";
                    } else if (error.getItems()[2].getPropertyName().equals("maximumFL")) {
                        return "Performances";
                    } else if (error.getItems()[2].getPropertyName().equals("maximumEndurance")) {
                        return "Performances";
                    } else if (error.getItems()[2].getPropertyName().equals("performanceByFlRange")) {
                        return "Performances";
                    } else if (error.getItems()[2].getPropertyName().equals("massLevelLow")) {
                        return "Performances";
                    } else if (error.getItems()[2].getPropertyName().equals("massLevelNominal")) {
                        return "Performances";
                    } else if (error.getItems()[2].getPropertyName().equals("massLevelHigh")) {
                        return "Performances";
                    } else if (error.getItems()[2].getPropertyName().equals("paxQuantity")) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals("iataIds")) {
                        return "IATA Identifier(s)";
                    }
                } else if (error.getItems()[1].getPropertyName().equals("period")) {
                    return "Info";
                }
            }
        }
        return "Info";
    }

}
