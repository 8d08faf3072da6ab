/*
 * Edits and creates airspace points of nine kinds, using Point.discriminator to pick the matching
 * state array type and update class for each kind. The inherited edition workflow calls the copy,
 * backup, state-array and update hooks here, while this class keeps the point's states ordered by
 * period and rebuilds the state array whenever a state is added or removed. Live updates are built
 * by pairing each current state with the backup state at the same position, keeping only the
 * capacity and assigned-airspace changes that pass UpdateStateChecker. Five child panel
 * controllers share the one PtDetailPanel; tab and table events are routed to them, and validation
 * errors are mapped back to a tab name and state index for highlighting.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.PointType;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.common.ValidationReportHelper;
import selveria.cfmu.chmi.controller.env.query.pt.PtEditionController;
import selveria.cfmu.chmi.controller.env.query.pt.PtEditionControllerStub;
import selveria.cfmu.chmi.map.AMapAdapter;
import selveria.cfmu.chmi.map.PtMapAdapter;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.pt.PtDetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.common.ValidationClassification;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.common.ValidationReportItem;
import selveria.cfmu.cua.domain.env.pt.BdyPointState;
import selveria.cfmu.cua.domain.env.pt.CorPointState;
import selveria.cfmu.cua.domain.env.pt.GeoPointState;
import selveria.cfmu.cua.domain.env.pt.IcpPointState;
import selveria.cfmu.cua.domain.env.pt.NvaPointState;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.pt.PointUsage;
import selveria.cfmu.cua.domain.env.pt.PointUsageReferenceLocation;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.cua.domain.env.pt.RfpPointState;
import selveria.cfmu.cua.domain.env.pt.TerPoint;
import selveria.cfmu.cua.domain.env.pt.TerPointState;
import selveria.cfmu.cua.domain.env.update.pt.BdyPointUpdate;
import selveria.cfmu.cua.domain.env.update.pt.CorPointUpdate;
import selveria.cfmu.cua.domain.env.update.pt.GeoPointUpdate;
import selveria.cfmu.cua.domain.env.update.pt.IcpPointUpdate;
import selveria.cfmu.cua.domain.env.update.pt.NvaPointUpdate;
import selveria.cfmu.cua.domain.env.update.pt.PointStateUpdate;
import selveria.cfmu.cua.domain.env.update.pt.PointUpdate;
import selveria.cfmu.cua.domain.env.update.pt.PwpPointUpdate;
import selveria.cfmu.cua.domain.env.update.pt.RfpPointUpdate;
import selveria.cfmu.cua.domain.env.update.pt.TerPointUpdate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * UI-related controller for a Pt EnvObject edition and creation.
 */
public class PtEditionControllerImpl
        extends EnvObjectEditionControllerImpl<PtEditionControllerStub, PointHeader, Point, PointUpdate, PointState>
        implements PtEditionController {

    /**
     * Table model ids: completeEdition applies a picked reference to a row of one of these tables,
     * but only when that reference is non-null.
     */
    public static final String TABLE_ID_NAS = "Nas table";
    public static final String TABLE_ID_PT_AS = "Pt-As table";
    public static final String TABLE_ID_POINT_USAGE_L = "Point usage table left";
    public static final String TABLE_ID_POINT_USAGE_R = "Point usage table right";

    /**
     * Query model ids: completeEdition applies the result to a single field of the info panel,
     * even when the reference is null.
     */
    public static final String QUERY_ID_RFP_POINT = "Rfp point";
    public static final String QUERY_ID_TER_AD_DIR = "Ter Ad";
    public static final String QUERY_ID_BDY_IR1 = "Bdy Ir1";
    public static final String QUERY_ID_BDY_IR2 = "Bdy Ir2";

    private PtDetailPanel view;

    private PtAsPanelController ptAsPanelController;
    private PointUsagePanelController pointUsagePanelController;
    private ColocatedNavAidsPanelController colocatedNavAidsPanelController;
    private InfoPanelController infoPanelController;
    private CapacityPanelController capacityPanelController;

    public PtEditionControllerImpl() {
        super(EnvObjectTypeContext.PT);
    }

    /**
     * Copies a state, switching on the kind of the currently edited object rather than on
     * fromState; every listed kind uses copy(), and any other kind throws
     * IllegalArgumentException.
     */
    @Override
    protected PointState makeStateCopy(PointState fromState) {
        Point obj = getObject();
        PointState state = null;

        switch (Point.discriminator(obj)) {

            case _env_pt_Point:
                state = fromState.copy();
                break;

            case _env_pt_BdyPoint:
                state = fromState.copy();
                break;

            case _env_pt_GeoPoint:
                state = fromState.copy();
                break;

            case _env_pt_IcpPoint:
                state = fromState.copy();
                break;

            case _env_pt_NvaPoint:
                state = fromState.copy();
                break;

            case _env_pt_CorPoint:
                state = fromState.copy();
                break;

            case _env_pt_PwpPoint:
                state = fromState.copy();
                break;

            case _env_pt_RfpPoint:
                state = fromState.copy();
                break;

            case _env_pt_TerPoint:
                state = fromState.copy();
                break;

            default:
                throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
        }
        return state;
    }

    @Override
    protected Point makeObjectCopy(Point fromObject) {
        // Switches on the kind of the given object; any kind outside the nine listed throws
        // IllegalArgumentException.
        switch (Point.discriminator(fromObject)) {

            case _env_pt_Point:
                return (fromObject).copy();

            case _env_pt_BdyPoint:
                return (fromObject).copy();

            case _env_pt_GeoPoint:
                return (fromObject).copy();

            case _env_pt_IcpPoint:
                return (fromObject).copy();

            case _env_pt_NvaPoint:
                return (fromObject).copy();

            case _env_pt_CorPoint:
                return (fromObject).copy();

            case _env_pt_PwpPoint:
                return (fromObject).copy();

            case _env_pt_RfpPoint:
                return (fromObject).copy();

            case _env_pt_TerPoint:
                return (fromObject).copy();

            default:
                throw new IllegalArgumentException("Illegal type: " + fromObject.getClass().getName());
        }
    }

    @Override
    protected boolean comparedObjectsEquals(Point first, Point second) {
        return first.equals(second);
    }

    /**
     * Builds an array whose runtime element type matches the point kind, e.g. a BdyPoint gets a
     * BdyPointState[]; storing a state of another kind in it would throw ArrayStoreException.
     */
    @Override
    protected PointState[] makeStateArray(Point obj, int size) {
        PointState[] states = null;
        Object[] typedStates;

        switch (Point.discriminator(obj)) {

            case _env_pt_Point:
                typedStates = new PointState[size];
                break;

            case _env_pt_BdyPoint:
                typedStates = new BdyPointState[size];
                break;

            case _env_pt_GeoPoint:
                typedStates = new GeoPointState[size];
                break;

            case _env_pt_IcpPoint:
                typedStates = new IcpPointState[size];
                break;

            case _env_pt_NvaPoint:
                typedStates = new NvaPointState[size];
                break;

            case _env_pt_CorPoint:
                typedStates = new CorPointState[size];
                break;

            case _env_pt_PwpPoint:
                typedStates = new PwpPointState[size];
                break;

            case _env_pt_RfpPoint:
                typedStates = new RfpPointState[size];
                break;

            case _env_pt_TerPoint:
                typedStates = new TerPointState[size];
                break;

            default:
                throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
        }

        // The cast succeeds because Java arrays are covariant, so every subtype array here is also
        // a PointState[].
        states = (PointState[]) typedStates;
        return states;
    }


    @Override
    protected PointState createNewState(Period period, final PointState fromState) {
        Point obj = getObject();
        PointState state = makeStateCopy(fromState);

        state.setPeriod(period);

        // create new array with correct period order
        List<PointState> orderedList = new ArrayList<>();
        for (PointState existingState : obj.getStates()) {
            // The new state goes just before the existing state that starts exactly where it ends;
            // e.g. existing states starting at March and June and a new one ending at March give
            // new, March, June.
            if (existingState.getPeriod().getStart().getTime() == state.getPeriod().getEnd().getTime()) {
                orderedList.add(state);
            }
            orderedList.add(existingState);
        }
        // When no existing state starts at the new state's end, the new state is appended at the
        // end of the list.
        if (!orderedList.contains(state)) {
            orderedList.add(state);
        }


        if (obj instanceof TerPoint) {
            // Runs only for TerPoint objects, and before setStates, so the object still holds its
            // previous state array at that moment.
            postCreationModification();
        }
        // Passing an array of exactly the list size makes toArray fill and return that typed
        // array, keeping the element type chosen by makeStateArray.
        obj.setStates(orderedList.toArray(makeStateArray(obj, orderedList.size())));
        return state;
    }

    @Override
    protected PointHeader createRefForObject(Point object) {
        // A new BasicPointHeader is returned whatever the object's kind or content.
        return new BasicPointHeader();
    }

    @Override
    protected DetailPanel getDetailPanel() {
        return view;
    }

    @Override
    protected PointUpdate getLiveUpdate(Point object) {
        PointUpdate update = null;
        Object newUpdate;

        // Picks the update class matching the point kind, so the update carries the same subtype
        // as the object; unknown kinds throw.
        switch (Point.discriminator(object)) {

            case _env_pt_Point:
                newUpdate = new PointUpdate();
                break;

            case _env_pt_BdyPoint:
                newUpdate = new BdyPointUpdate();
                break;

            case _env_pt_GeoPoint:
                newUpdate = new GeoPointUpdate();
                break;

            case _env_pt_IcpPoint:
                newUpdate = new IcpPointUpdate();
                break;

            case _env_pt_NvaPoint:
                newUpdate = new NvaPointUpdate();
                break;

            case _env_pt_CorPoint:
                newUpdate = new CorPointUpdate();
                break;

            case _env_pt_PwpPoint:
                newUpdate = new PwpPointUpdate();
                break;

            case _env_pt_RfpPoint:
                newUpdate = new RfpPointUpdate();
                break;

            case _env_pt_TerPoint:
                newUpdate = new TerPointUpdate();
                break;

            default:
                throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
        }
        ((PointUpdate) newUpdate).setBid(object.getBid());
        ((PointUpdate) newUpdate).setUid(object.getUid());

        List<PointStateUpdate> stateUpdates = new ArrayList<PointStateUpdate>();
        // States are paired with the backup by position, so the backup must hold at least as many
        // states, in the same order, as the object.
        for (int i = 0; i < object.getStates().length; i++) {
            PointStateUpdate stateUpdate = getLiveUpdateState(object.getStates()[i], getBackup().getStates()[i]);
            // States whose update is null add nothing, so the resulting states array can be
            // shorter than the object's, or empty.
            if (stateUpdate != null) {
                stateUpdates.add(stateUpdate);
            }
        }

        ((PointUpdate) newUpdate).setStates(stateUpdates.toArray(new PointStateUpdate[stateUpdates.size()]));
        return (PointUpdate) newUpdate;
    }

    /**
     * Sets the period from the current state and derives capacity and assigned-airspace updates
     * from the current and backup values; the result is returned only if UpdateStateChecker.check
     * accepts it, otherwise null.
     */
    private static PointStateUpdate getLiveUpdateState(PointState state, PointState backup) {
        PointStateUpdate update = new PointStateUpdate();
        update.setPeriod(state.getPeriod());
        update.setCapacity(UpdateHelper.getCapacityUpdate(state.getCapacities(), backup.getCapacities()));
        update.setAssignedAirspaces(UpdateHelper.getAssignedAirspacesUpdate(state.getAssignedAirspaces(),
                backup.getAssignedAirspaces()));
        return UpdateStateChecker.check(update) ? update : null;
    }

    @Override
    protected PointState[] getStates(Point object) {
        return object.getStates();
    }

    @Override
    protected Point makeCopyForCreation(Point original, PointState originalState, Period period) {
        Point copy = makeBackup(original);
        PointState copyState = makeStateCopy(originalState);
        copyState.setPeriod(period);

        PointState[] states = makeStateArray(original, 1);
        states[0] = copyState;
        copy.setStates(states);

        return copy;
    }

    @Override
    protected Point makeBackup(Point object) {
        Point backup;
        switch (Point.discriminator(object)) {

            case _env_pt_Point:
                backup = object.copy();
                break;

            case _env_pt_BdyPoint:
                backup = (object).copy();
                break;

            case _env_pt_GeoPoint:
                backup = (object).copy();
                break;

            case _env_pt_IcpPoint:
                backup = (object).copy();
                break;

            case _env_pt_NvaPoint:
                backup = (object).copy();
                break;

            case _env_pt_CorPoint:
                backup = (object).copy();
                break;

            case _env_pt_PwpPoint:
                backup = (object).copy();
                break;

            case _env_pt_RfpPoint:
                backup = (object).copy();
                break;

            case _env_pt_TerPoint:
                backup = (object).copy();
                break;

            default:
                throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
        }
        return backup;
    }

    protected void doPrint(IPrintService printService) {
        // Printing uses the current object and its reference together with the access manager, all
        // read at the moment of the call.
        PtPrintingHelper helper = new PtPrintingHelper(getAccessMgr(), getObject(), getObjectRef());
        helper.print(printService);
    }

    @Override
    protected boolean canCreateFrom() {
        Point point = getObject();
        PointType pointType = point == null ? null : PointHelper.getPointType(point.getClass());
        return isInPreparationDr()
                && pointType != PointType.GEO
                && pointType != PointType.BDY
                && pointType != PointType.ICP;
    }

    @Override
    protected boolean canChangeBid() {
        // Bid change needs no live update session, no edit or creation in progress, a loaded
        // object, and a point of type NVA or PWP.
        return !isInLiveUpdateSession()
                && !isEditingOrCreating()
                && getObject() != null
                && ((PointHelper.getPointType(getObject().getClass()) == PointType.NVA)
                    || (PointHelper.getPointType(getObject().getClass()) == PointType.PWP));
    }

    @Override
    protected void initDetailViewProperties() {
        // The view must exist before initChildControllers, because each child controller is handed
        // this view.
        view = new PtDetailPanel();
        initChildControllers();
    }

    @Override
    protected void processChildControllerStateChange(EnvObjectPanelController<Point, PointHeader, PointState, ?> controller,
                                                     UIControllerState previousUIState, UIControllerState newUIState,
                                                     ControllerState previousState, ControllerState newState) {
        // The superclass handling runs first; afterwards the field of a disposed child is set to
        // null, so later calls that go through that field, such as completeEdition for its table,
        // find no controller.
        super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);

        if (newState == ControllerState.DISPOSED) {
            if (controller == infoPanelController) {
                infoPanelController = null;
            } else if (controller == ptAsPanelController) {
                ptAsPanelController = null;
            }  else if (controller == pointUsagePanelController) {
                pointUsagePanelController = null;
            }  else if (controller == colocatedNavAidsPanelController) {
                colocatedNavAidsPanelController = null;
            }  else if (controller == capacityPanelController) {
                capacityPanelController = null;
            }
        }
    }

    @Override
    protected void removeState(PointState state) {
        // create new array without state
        List<PointState> orderedList = new ArrayList<>();
        // Uses identity, not equals, so only the exact state instance passed in is removed; an
        // equal but distinct state stays.
        for (PointState existingState : getObject().getStates()) {
            if (existingState != state) {
                orderedList.add(existingState);
            }
        }
        getObject().setStates(orderedList.toArray(makeStateArray(getObject(), orderedList.size())));
    }

    @Override
    protected void clearTransientFields() {
    }

    /**
     * Table ids are handled only for a non-null newRef; query ids are applied regardless;
     * fireActionAfterCompleteEdit runs for every modelId, including ones that match nothing.
     */
    public void completeEdition(String modelId, int row, int column, EnvObjectHeader newRef) {
        if (newRef != null) {
            if (modelId.equals(TABLE_ID_NAS)) {
                infoPanelController.updateNasAt(newRef, row);
                editionPerformed(false);
            } else if (modelId.equals(TABLE_ID_PT_AS)) {
                ptAsPanelController.updateAssignedAirspaceAt(newRef, row);
                editionPerformed(false);
            } else if (modelId.equals(TABLE_ID_POINT_USAGE_L) || modelId.equals(TABLE_ID_POINT_USAGE_R)) {
                // The last argument is true for the left point-usage table and false for the right
                // one.
                pointUsagePanelController.updatePointUsage(newRef, row, modelId.equals(TABLE_ID_POINT_USAGE_L));
                editionPerformed(false);
            }
        }
        if (modelId.equals(QUERY_ID_RFP_POINT)) {
            infoPanelController.setRfpNvaId(newRef);
            editionPerformed(true);
        } else if (modelId.equals(QUERY_ID_TER_AD_DIR)) {
            infoPanelController.setTerAerodrome(newRef);
            editionPerformed(true);
        } else if (modelId.equals(QUERY_ID_BDY_IR1)) {
            infoPanelController.setBdyIr1(newRef);
            editionPerformed(true);
        } else if (modelId.equals(QUERY_ID_BDY_IR2)) {
            infoPanelController.setBdyIr2(newRef);
            editionPerformed(true);
        }
        fireActionAfterCompleteEdit();
    }

    @Override
    protected void processChildControllerPropertyChange(EnvObjectPanelController<Point, PointHeader, PointState, ?> controller) {
        // Property changes from child panels are forwarded as an edition only while editing or
        // creating; otherwise they are ignored here.
        if (isEditingOrCreating()) {
            super.editionPerformed(false);
        }
    }

    private void initChildControllers() {
        // Each child gets the shared view and is registered before any initPanel call, so all five
        // are registered by the time the first panel is initialised.
        infoPanelController = new InfoPanelController(this);
        infoPanelController.setView(view);
        registerChildController(infoPanelController, true);

        pointUsagePanelController = new PointUsagePanelController();
        pointUsagePanelController.setView(view);
        registerChildController(pointUsagePanelController, true);

        ptAsPanelController = new PtAsPanelController(TABLE_ID_PT_AS);
        ptAsPanelController.setView(view);
        registerChildController(ptAsPanelController, true);

        colocatedNavAidsPanelController = new ColocatedNavAidsPanelController();
        colocatedNavAidsPanelController.setView(view);
        registerChildController(colocatedNavAidsPanelController, true);

        capacityPanelController = new CapacityPanelController();
        capacityPanelController.setView(view);
        registerChildController(capacityPanelController, true);

        infoPanelController.initPanel(this);
        pointUsagePanelController.initPanel(this);
        ptAsPanelController.initPanel(this);
        colocatedNavAidsPanelController.initPanel(this);
        // Unlike the other children, the capacity controller's initPanel takes no argument.
        capacityPanelController.initPanel();
    }

    @Override
    protected EnvObjectPanelController<Point, PointHeader, PointState, ?> getControllerResponsibleForTab(Component tab) {
        // Tabs are matched by identity against the components of the detail panel; a tab belonging
        // to none of the five panels throws a RuntimeException.
        PtDetailPanel detail = view;
        if (tab == detail.getInfoPanel()) {
            return infoPanelController;
        } else if (tab == detail.getUsagePanel()) {
            return pointUsagePanelController ;
        } else if (tab == detail.getPtAsPanel())  {
            return ptAsPanelController;
        } else if (tab == detail.getColocatedNavAidPanel()) {
            return colocatedNavAidsPanelController;
        } else if (tab == detail.getCapacityPanel())
            return capacityPanelController;
        throw new RuntimeException("Impossible to associate tab to controller");
    }

    protected void showImpossibleToProceedWarning(String msg) {
        notifyMessage(MessageLevel.WARNING, "Prevalidation failed", "", msg, PromptOptions.OK);
    }

    /**
     * Checks every referenced element of the usage's reference location before its vertical
     * limits; the first failure shows one warning and returns false, so at most one warning
     * appears per call.
     */
    private boolean prevalidatePointUsage(PointUsage pointUsage) {
        PointUsageReferenceLocation pointUsageReferenceLocation = pointUsage.getReferenceLocation();

        int elementCount = PointUsageHelper.getElementCount(pointUsageReferenceLocation);
        for (int k = 0; k < elementCount; k++) {
            EnvObjectHeader envObjectHeader = PointUsageHelper.getNthIdFromPointUsageForPrinting(k, pointUsageReferenceLocation);
            if (!EnvUtilities.isEnvObjectRefValid(envObjectHeader)) {
                showImpossibleToProceedWarning("Point usage data is incomplete.");
                return false;
            }
        }

        if (!EnvUtilities.isAltitudeRangeValid(pointUsage.getVerticalLimits())) {
            showImpossibleToProceedWarning("Point usage vertical limits is invalid.");
            return false;
        }
        return true;
    }

    @Override
    public ValidationReport preValidate() {
        Point point = getObject();
        // Walks every state and every point usage; states with a null usage array are skipped, and
        // the first invalid usage stops the walk.
        for (int i = 0; i < point.getStates().length; i++) {
            PointUsage[] pointUsages = point.getStates()[i].getPointUsage();
            if (pointUsages != null) {
                for (int j = 0; j < pointUsages.length; j++) {
                    PointUsage pointUsage = pointUsages[j];
                    if (!prevalidatePointUsage(pointUsage)) {
                        // The report holds a single FATAL item whose context names the point-usage
                        // attribute of the states; the superclass prevalidation is not run in this
                        // case.
                        ValidationReport report = ValidationReportHelper.createEmptyValidationReport(getObjectRef());
                        ValidationReportItem item = new ValidationReportItem();

                        item.setClassification(ValidationClassification.FATAL);
                        item.setErrorMessage("Prevalidation failed");
                        item.setErrorContexts(new ValidationContext[0]);

                        ValidationReportHelper.addItemToReport(item, report);

                        ValidationContext[] context = ValidationReportHelper.createValidationContext("states", "objectStateAttributes", PtEscErrors.EscPnPointUsage);
                        item.setErrorContexts(context);

                        return report;
                    }
                }
            }
        }
        // Reached only when every point usage in every state passed.
        return super.preValidate();
    }

    @Override
    protected int getStateToBeHighLighted(ValidationContext error) {
        // Needs at least two context items with the first named states, whose rank is the state
        // index, e.g. rank 2 highlights the third state; otherwise the last state is chosen, which
        // is -1 when the object has no states.
        if (error.getItems().length > 1 && error.getItems()[0].getPropertyName().equals("states")) {
            return error.getItems()[0].getRank();
        }
        return getObject().getStates().length - 1;
    }


    @Override
    protected String getTabToBeHighlighted(ValidationContext error) {
        // Walks the context path by position: the first item's name, then for states paths the
        // second and third names; e.g. states, object-state attributes, assigned airspaces gives
        // the PT - AS tab, while states followed by period gives Info.
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals(PtEscErrors.EscPnUid)) {
                return "Info";
            } else if (firstProperty.equals(PtEscErrors.EscPnAdditionalNomTemporalAttributes)) {
                return "Info";
            } else if (firstProperty.equals("states") && error.getItems().length > 1) {
                // A path too short to name a field falls back to the default tab.
                if (error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(PtEscErrors.EscPnObjectStatesAttributes)) {
                    if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnName)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnNote)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnOceanicEntryExit)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnNasCodes)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnOLD_dbePointId)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnAssignedAirspaces)) {
                        return "PT - AS";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnPublishedPosition)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnPosition)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnCapacityBody)) {
                        return "Capacities";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnPointUsage)) {
                        return "Point Usage";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnFir1)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnFir2)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnLaysOnRoutes)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnMvDate)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnMvAngle)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnAerodrome)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnDistance)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnMagneticBearing)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnRefPoint)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnRefNas)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnRunwayDirection)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnSequenceNr)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnUsage)) {
                        return "PT - AS";
                    }
                } else if (error.getItems()[1].getPropertyName().equals(PtEscErrors.EscPnPeriod)) {
                    return "Info";
                }
            }
        }


        // Any path that matches no listed property, including an empty one, highlights the Info
        // tab.
        return "Info";
    }

    @Override
    protected boolean comparedStatesEquals(PointState first, PointState second) {
        // State equality is plain equals on the two states.
        return first.equals(second);
    }

    @Override
    protected AMapAdapter getMapAdapter() {
        // The map adapter is created once, on the first call with both an object and a state
        // present, and the cached adapter is then returned on later calls; with either missing the
        // result is null.
        if (getObject() != null && getEnvObjectState() != null) {
            if (mapAdapter == null) {
                mapAdapter = new PtMapAdapter(getObject(), getEnvObjectState(), null);
            }
            return mapAdapter;
        }
        return null;
    }

    @Override
    public Enum<?>[] getSubtypesForQuery(String modelId) {
        // Only the NAS table narrows its query, to the NAS airspace type; every other model id
        // returns null.
        Enum<?>[] returnValue = null;
        if (modelId.equals(TABLE_ID_NAS)) {
            returnValue = new Enum[]{AirspaceType.NAS};
        }
        return returnValue;
    }
}
