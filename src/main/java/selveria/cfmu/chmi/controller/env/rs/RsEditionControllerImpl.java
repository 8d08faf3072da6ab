/*
 * Edits restriction objects in the detail view. It makes typed copies, backups and state arrays
 * for each restriction subtype, and diffs the edited object against its backup to build a live
 * update. It owns the detail panel and the child panel controllers, and it routes finished
 * reference selections to them. It also pre-validates a restriction before submission and maps
 * validation errors to the tab and state to highlight. initDetailViewProperties must run first: it
 * builds the tree models and the view and then wires the child controllers, and most later methods
 * use those fields without a null check.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.HSClassification;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.common.ValidationReportHelper;
import selveria.cfmu.chmi.controller.env.query.rs.RsEditionController;
import selveria.cfmu.chmi.controller.env.query.rs.RsEditionControllerStub;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.chmi.util.StringUtil;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.chmi.view.env.rs.RsGenericTreeModel;
import selveria.cfmu.chmi.view.env.rs.da.DaTreeModel;
import selveria.cfmu.chmi.view.tree.ChmiTreeModel;
import selveria.cfmu.chmi.view.tree.GenericChmiTreeModel;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AircraftEngineNumber;
import selveria.cfmu.cua.domain.env.AircraftEngineType;
import selveria.cfmu.cua.domain.env.AircraftType;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.LocationType;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.VerticalLimitReferenceType;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeRange;
import selveria.cfmu.cua.domain.env.common.ValidationClassification;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.common.ValidationReportItem;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestriction;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestrictionState;
import selveria.cfmu.cua.domain.env.rs.CrossingBorderAirspaceId;
import selveria.cfmu.cua.domain.env.rs.DACondition;
import selveria.cfmu.cua.domain.env.rs.DAConditionGroup;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DependentApplicability;
import selveria.cfmu.cua.domain.env.rs.EMReplaceAction;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementMode;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestriction;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestriction;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSRestriction;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminal;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.PTRestriction;
import selveria.cfmu.cua.domain.env.rs.PTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossingBorder;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionTerminalDeparting;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.rs.SsrRestriction;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestriction;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestrictionState;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;
import selveria.cfmu.cua.domain.env.update.rs.AerodromeFlightRuleRestrictionUpdate;
import selveria.cfmu.cua.domain.env.update.rs.DctLimitRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.DctLimitRestrictionUpdate;
import selveria.cfmu.cua.domain.env.update.rs.ErrorManagementRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.ErrorManagementRestrictionUpdate;
import selveria.cfmu.cua.domain.env.update.rs.FraDctLimitRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.FraDctLimitRestrictionUpdate;
import selveria.cfmu.cua.domain.env.update.rs.HSPTRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.HSRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.HSRestrictionUpdate;
import selveria.cfmu.cua.domain.env.update.rs.PTRestrictionUpdate;
import selveria.cfmu.cua.domain.env.update.rs.RestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.SsrRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.SsrRestrictionUpdate;
import selveria.cfmu.cua.domain.env.update.rs.TpAircraftTypeRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.TpAircraftTypeRestrictionUpdate;

import java.awt.Component;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Also converts aircraft classification strings to and from their three enum parts. Each of those
 * parts takes one character of the string.
 */
public class RsEditionControllerImpl
        extends EnvObjectEditionControllerImpl<RsEditionControllerStub, RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>
        implements RsEditionController, AircraftTypeClassificationConversion {

    /**
     * Number of included-location rows handed to RsDetailPanel when the view is built in
     * initDetailViewProperties.
     */
    public static final int HSPT_INCLUDED_LOCATIONS_NUMBER = 6;
    /**
     * Number of second-location rows handed to RsDetailPanel alongside the included-location
     * count.
     */
    public static final int HSPT_SECOND_LOCATIONS_NUMBER = 4;
    /**
     * Model ids of the three DCT segment reference columns. completeEdition matches an incoming
     * model id against these and routes any match to the DCT segments child controller.
     */
    public static final String[] DCT_SEGMENTS = {"DCT Segments 1st Ref",
                                                 "DCT Segments 2nd Ref",
                                                 "DCT Segments 3rd Ref"};
    /**
     * Model ids of the three flow routing reference columns. completeEdition routes any match to
     * the flow routings child controller.
     */
    public static final String[] FLOW_ROUTINGS = {"Flow Routings 1st Ref",
                                                  "Flow Routings 2nd Ref",
                                                  "Flow Routings 3rd Ref"};
    /**
     * Model ids for the included-location crossings: four crossings with three reference columns
     * each. completeEdition checks each row in turn and sends every match to the HS/PT flow
     * condition controller.
     */
    public static final String[][] FLOW_CONDITIONS_INC = {
                    {"Flow Conditions Inc.Loc. 1st Crossing 1st ref",
                     "Flow Conditions Inc.Loc. 1st Crossing 2nd ref",
                     "Flow Conditions Inc.Loc. 1st Crossing 3rd ref"},
                    {"Flow Conditions Inc.Loc. 2nd Crossing 1st ref",
                     "Flow Conditions Inc.Loc. 2nd Crossing 2nd ref",
                     "Flow Conditions Inc.Loc. 2nd Crossing 3rd ref"},
                    {"Flow Conditions Inc.Loc. 3rd Crossing 1st ref",
                     "Flow Conditions Inc.Loc. 3rd Crossing 2nd ref",
                     "Flow Conditions Inc.Loc. 3rd Crossing 3rd ref"},
                    {"Flow Conditions Inc.Loc. 4th Crossing 1st ref",
                     "Flow Conditions Inc.Loc. 4th Crossing 2nd ref",
                     "Flow Conditions Inc.Loc. 4th Crossing 3rd ref"}};
    /**
     * Model ids for the second-location crossings: two crossings with three references each. They
     * are routed to the HS/PT flow condition controller just like the included-location ids.
     */
    public static final String[][] FLOW_CONDITIONS_SEC = {
                    {"Flow Conditions Sec.Loc. 1st Crossing 1st ref",
                     "Flow Conditions Sec.Loc. 1st Crossing 2nd ref",
                     "Flow Conditions Sec.Loc. 1st Crossing 3rd ref"},
                    {"Flow Conditions Sec.Loc. 2nd Crossing 1st ref",
                     "Flow Conditions Sec.Loc. 2nd Crossing 2nd ref",
                     "Flow Conditions Sec.Loc. 2nd Crossing 3rd ref"},};

    /**
     * Single-string model ids that completeEdition compares with equals. The table ids go to the
     * HS/PT flow condition controller. The reference-location ids go to the TP, AF and DCT
     * controllers.
     */
    public static final String FLOW_COND_INC_LOC_DEP_TABLE = "Flow Condition Included Location Departing Table";
    public static final String FLOW_COND_INC_LOC_ARR_TABLE = "Flow Condition Included Location Arriving Table";
    public static final String FLOW_COND_SEC_LOC_DEP_TABLE = "Flow Condition Second Location Departing Table";
    public static final String FLOW_COND_SEC_LOC_ARR_TABLE = "Flow Condition Second Location Arriving Table";
    public static final String FLOW_COND_TP_REF_LOC = "Flow Condition T Reference Location";
    public static final String FLOW_COND_AF_REF_LOC = "Flow Condition AF Reference Location";
    /**
     * Model ids of the two airspace border slots. completeEdition uses them to set a border
     * element, and getSubtypesForQuery uses them to choose which airspace types a query may
     * return.
     */
    public static final String[] FLOW_COND_DCT_AIRSPACE_BORDER = {"Flow Condition DCT Airspace Border 1",
                                                                  "Flow Condition DCT Airspace Border 2"};
    public static final String FLOW_COND_DCT_CROSSING = "Flow Condition DCT Crossing";
    /**
     * Model id for the SSR exit destinations query. It is routed to the HS/PT flow condition
     * controller and restricted to a single airspace type in getSubtypesForQuery.
     */
    public static final String SSR_EXIT_DESTINATIONS = "Ssr Exit Destinations";
    /**
     * Model ids for the FRA point tables. Both are routed to the FRA points controller in
     * completeEdition.
     */
    public static final String FRA_POINTS_INT = "FRA Points Intermediate";
    public static final String FRA_POINTS_EE = "FRA Points Entry/Exit";

    /**
     * Condition tree model built with this controller. It validates flow-condition and condition
     * trees in pre-validation, is passed to the condition tree panel controller, and is used for
     * printing.
     */
    private GenericChmiTreeModel genericTreeModel;
    /**
     * Tree model for dependent applicability conditions. It validates them in
     * preValidateHSPTDependentApplicability and is also handed to the printing helper.
     */
    private ChmiTreeModel<DACondition, DAConditionGroup> daTreeModel;

    /**
     * Detail panel built in initDetailViewProperties. Every child controller gets it as its view,
     * and getControllerResponsibleForTab compares tabs against its sub-panels.
     */
    private RsDetailPanel view;
    private InfoPanelController infoPanelController;
    private ApplicabilityPanelController applicabilityController;
    private FlowRoutingsPanelController flowRoutingPanelController;
    private FlowRoutingSummaryPanelController flowRoutingSummaryPanelController;
    private HSPTFlowConditionPanelController hsptFlowConditionPanelController;
    private DCTSegmentsPanelController dctSegmentsPanelController;
    private TPFlightPropertyConditionPanelController tpFlightPropertyConditionsPanelController;
    private AFFlowConditionPanelController afFlowConditionPanelController;
    private DCTFlowConditionPanelController dctFlowConditionPanelController;
    private SsrCodeDefinitionsPanelController ssrCodeDefinitionsPanelController;
    private FRAPointsPanelController fraPointsPanelController;
    private ConditionTreePanelController conditionTreePanelController;
    private ReplaceActionPanelController replaceActionPanelController;
    /**
     * Kept so that a value set before initChildControllers runs can still reach the FRA points
     * controller when that controller is created.
     */
    private boolean createFrom = false;

    /**
     * Default constructor
     */
    public RsEditionControllerImpl() {
        // Registers this controller for the RS object type context in the shared edition base
        // class.
        super(EnvObjectTypeContext.RS);
    }

    /**
     * Copies a state, choosing the branch from the type of the current object rather than from the
     * state itself. An HS/PT object whose subtype is neither HS nor PT leaves the result null, and
     * an unknown top-level type throws IllegalArgumentException.
     */
    @Override
    protected AbstractRestrictionState makeStateCopy(AbstractRestrictionState fromState) {
        AbstractRestriction obj = getObject();
        AbstractRestrictionState state = null;
        switch (AbstractRestriction.discriminator(obj)) {
            case _env_rs_AerodromeFlightRuleRestriction:
                state = fromState.copy();
                break;
            case _env_rs_DctLimitRestriction:
                state = fromState.copy();
                break;
            case _env_rs_HSPTRestriction:
                switch (HSPTRestriction.discriminator((HSPTRestriction) obj)) {
                    case _env_rs_HSRestriction:
                        state = fromState.copy();
                        break;
                    case _env_rs_PTRestriction:
                        state = fromState.copy();
                        break;
                    default:
                        break;
                }
                break;
            case _env_rs_TpAircraftTypeRestriction:
                state = fromState.copy();
                break;
            case _env_rs_SsrRestriction:
                state = fromState.copy();
                break;
            case _env_rs_ErrorManagementRestriction:
                state = fromState.copy();
                break;
            default:
                throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
        }
        return state;
    }

    /**
     * Copies a whole restriction by dispatching on its discriminator, with an inner dispatch for
     * DCT-limit and HS/PT subtypes. Each branch calls copy on the object and casts the result to
     * the matching concrete class. Unknown top-level types throw IllegalArgumentException.
     */
    @Override
    protected AbstractRestriction makeObjectCopy(AbstractRestriction fromObject) {
        switch (AbstractRestriction.discriminator(fromObject)) {
            case _env_rs_AerodromeFlightRuleRestriction:
                return (AerodromeFlightRuleRestriction) fromObject.copy();
            case _env_rs_DctLimitRestriction:
                switch (DctLimitRestriction.discriminator((DctLimitRestriction) fromObject)) {
                    case _env_rs_FraDctLimitRestriction:
                        return (FraDctLimitRestriction) fromObject.copy();
                    case _env_rs_DctLimitRestriction:
                        return (DctLimitRestriction) fromObject.copy();
                    default:
                        return (DctLimitRestriction) fromObject.copy();
                }
            case _env_rs_HSPTRestriction:
                switch (HSPTRestriction.discriminator((HSPTRestriction) fromObject)) {
                    case _env_rs_HSRestriction:
                        return (HSRestriction) fromObject.copy();
                    case _env_rs_PTRestriction:
                        return (PTRestriction) fromObject.copy();
                    default:
                        return (TpAircraftTypeRestriction) fromObject.copy();
                }
            case _env_rs_TpAircraftTypeRestriction:
                return (TpAircraftTypeRestriction) fromObject.copy();
            case _env_rs_SsrRestriction:
                return (SsrRestriction) fromObject.copy();
            case _env_rs_ErrorManagementRestriction:
                return (ErrorManagementRestriction) fromObject.copy();
            default:
                throw new IllegalArgumentException("Illegal type: " + fromObject.getClass().getName());
        }
    }

    /**
     * Uses the domain equals, so any difference that equals detects counts as a change for the
     * base class.
     */
    @Override
    protected boolean comparedObjectsEquals(AbstractRestriction o1, AbstractRestriction o2) {
        return o1.equals(o2);
    }

    /**
     * Error management restrictions are never plottable, whatever the base class allows.
     */
    @Override
    protected boolean canPlot() {
        return super.canPlot() && !(getEnvObjectState() instanceof ErrorManagementRestrictionState);
    }

    /**
     * Allocates an empty array whose runtime element type matches the object's concrete state
     * class. That way, List.toArray in createNewState and removeState yields correctly typed
     * arrays for setStates. Inner subtypes that are not listed leave the result null.
     */
    @Override
    protected AbstractRestrictionState[] makeStateArray(AbstractRestriction obj, int size) {
        AbstractRestrictionState[] states = null;
        switch (AbstractRestriction.discriminator(obj)) {
            case _env_rs_AerodromeFlightRuleRestriction:
                states = new AerodromeFlightRuleRestrictionState[size];
                break;
            case _env_rs_DctLimitRestriction:
                switch (DctLimitRestriction.discriminator((DctLimitRestriction) obj)) {
                    case _env_rs_FraDctLimitRestriction:
                        states = new FraDctLimitRestrictionState[size];
                        break;
                    case _env_rs_DctLimitRestriction:
                        states = new DctLimitRestrictionState[size];
                        break;
                    default:
                        break;
                }
                break;
            case _env_rs_HSPTRestriction:
                switch (HSPTRestriction.discriminator((HSPTRestriction) obj)) {
                    case _env_rs_HSRestriction:
                        states = new HSRestrictionState[size];
                        break;
                    case _env_rs_PTRestriction:
                        states = new PTRestrictionState[size];
                        break;
                    default:
                        break;
                }
                break;
            case _env_rs_TpAircraftTypeRestriction:
                states = new TpAircraftTypeRestrictionState[size];
                break;
            case _env_rs_SsrRestriction:
                states = new SsrRestrictionState[size];
                break;
            case _env_rs_ErrorManagementRestriction:
                states = new ErrorManagementRestrictionState[size];
                break;
            default:
                throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
        }
        return states;
    }

    @Override
    protected boolean comparedStatesEquals(AbstractRestrictionState o1, AbstractRestrictionState o2) {
        return o1.equals(o2);
    }

    /**
     * Builds a new state from fromState with the given period and inserts it into the object's
     * state list. It goes just before the first existing state that starts exactly where the new
     * one ends; otherwise it is appended.
     */
    @Override
    protected AbstractRestrictionState createNewState(Period period, AbstractRestrictionState fromState) {
        AbstractRestriction obj = getObject();
        // Copying first means the period change below never touches fromState.
        AbstractRestrictionState state = makeStateCopy(fromState);
        state.setPeriod(period);
        List<AbstractRestrictionState> orderedList = new ArrayList<>();
        // Example: existing periods [20,30] and [30,40] with a new period [10,20] give
        // [10,20],[20,30],[30,40]. A new period [40,50] matches nothing and is appended by the
        // check after the loop.
        for (AbstractRestrictionState existingState : obj.getStates()) {
            if (existingState.getPeriod().getStart().getTime() == state.getPeriod().getEnd().getTime()) {
                orderedList.add(state);
            }
            orderedList.add(existingState);
        }
        // The state is added only if the loop did not already insert it before an adjacent state,
        // so it is never appended twice from this check.
        if (!orderedList.contains(state)) {
            orderedList.add(state);
        }
        // The typed array from makeStateArray keeps the concrete state class required by the
        // object's setStates.
        obj.setStates(orderedList.toArray(makeStateArray(obj, orderedList.size())));
        return state;
    }

    /**
     * Returns a fresh, unfilled header; the object argument is not read.
     */
    @Override
    protected RestrictionHeader createRefForObject(AbstractRestriction object) {
        return new RestrictionHeader();
    }

    @Override
    protected DetailPanel getDetailPanel() {
        return view;
    }

    /**
     * Builds the live update for the object. It creates the update class that matches the object's
     * subtype, copies the bid and uid, then pairs each state with the backup state at the same
     * index and keeps only the state updates that report a change.
     */
    @Override
    protected AbstractRestrictionUpdate getLiveUpdate(AbstractRestriction object) {
        Object o = null;
        switch (AbstractRestriction.discriminator(object)) {
            case _env_rs_AerodromeFlightRuleRestriction:
                o = new AerodromeFlightRuleRestrictionUpdate();
                break;
            case _env_rs_DctLimitRestriction:
                switch (DctLimitRestriction.discriminator((DctLimitRestriction) object)) {
                    case _env_rs_FraDctLimitRestriction:
                        o = new FraDctLimitRestrictionUpdate();
                        break;
                    case _env_rs_DctLimitRestriction:
                        o = new DctLimitRestrictionUpdate();
                        break;
                    default:
                        break;
                }
                break;
            case _env_rs_HSPTRestriction:
                switch (HSPTRestriction.discriminator((HSPTRestriction) object)) {
                    case _env_rs_HSRestriction:
                        o = new HSRestrictionUpdate();
                        break;
                    case _env_rs_PTRestriction:
                        o = new PTRestrictionUpdate();
                        break;
                    default:
                        break;
                }
                break;
            case _env_rs_TpAircraftTypeRestriction:
                o = new TpAircraftTypeRestrictionUpdate();
                break;
            case _env_rs_SsrRestriction:
                o = new SsrRestrictionUpdate();
                break;
            case _env_rs_ErrorManagementRestriction:
                o = new ErrorManagementRestrictionUpdate();
                break;
            default:
                throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
        }
        ((AbstractRestrictionUpdate) o).setBid(object.getBid());
        ((AbstractRestrictionUpdate) o).setUid(object.getUid());

        // Pairing is by array position, so this relies on the backup holding at least as many
        // states, in the same order, as the edited object.
        List<RestrictionStateUpdate> stateUpdates = new ArrayList<>();
        for (int i = 0; i < object.getStates().length; i++) {
            RestrictionStateUpdate stateUpdate = getLiveUpdateState(object.getStates()[i], getBackup().getStates()[i]);
            // getLiveUpdateState returns null when UpdateStateChecker finds nothing to send, so
            // unchanged states are left out of the update.
            if (stateUpdate != null) {
                stateUpdates.add(stateUpdate);
            }
        }
        ((AbstractRestrictionUpdate) o).setStates(
                createTypedLiveUpdateArray(stateUpdates.toArray(new RestrictionStateUpdate[stateUpdates.size()])));
        return (AbstractRestrictionUpdate) o;
    }

    /**
     * Copies the collected state updates into an array whose element type matches the object's
     * subtype, so that setStates on the typed update receives the expected array class. A null
     * input returns null.
     */
    private RestrictionStateUpdate[] createTypedLiveUpdateArray(RestrictionStateUpdate[] updates) {
        Object[] os = null;
        if (updates != null) {
            int size = updates.length;
            switch (AbstractRestriction.discriminator(getObject())) {
                case _env_rs_AerodromeFlightRuleRestriction:
                    os = new RestrictionStateUpdate[size];
                    break;
                case _env_rs_DctLimitRestriction:
                    switch (DctLimitRestriction.discriminator((DctLimitRestriction) getObject())) {
                        case _env_rs_FraDctLimitRestriction:
                            os = new FraDctLimitRestrictionStateUpdate[size];
                            break;
                        case _env_rs_DctLimitRestriction:
                            os = new DctLimitRestrictionStateUpdate[size];
                            break;
                        default:
                            break;
                    }
                    break;
                case _env_rs_HSPTRestriction:
                    switch (HSPTRestriction.discriminator((HSPTRestriction) getObject())) {
                        case _env_rs_HSRestriction:
                            os = new HSRestrictionStateUpdate[size];
                            break;
                        case _env_rs_PTRestriction:
                            os = new HSPTRestrictionStateUpdate[size];
                            break;
                        default:
                            break;
                    }
                    break;
                case _env_rs_TpAircraftTypeRestriction:
                    os = new TpAircraftTypeRestrictionStateUpdate[size];
                    break;
                case _env_rs_SsrRestriction:
                    os = new SsrRestrictionStateUpdate[size];
                    break;
                case _env_rs_ErrorManagementRestriction:
                    os = new ErrorManagementRestrictionStateUpdate[size];
                    break;
                default:
                    throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
            }
            // An element whose class does not fit the chosen array type would fail here with
            // ArrayStoreException.
            for (int i = 0; i < size; i++) {
                os[i] = updates[i];
            }
        }
        return (RestrictionStateUpdate[]) os;
    }

    /**
     * Diffs one edited state against its backup through UpdateHelper, field by field, into the
     * update type for that state. Subtype-specific fields are filled inside the switch; the fields
     * every state shares are filled after it. The result is returned only if UpdateStateChecker
     * accepts it.
     */
    private RestrictionStateUpdate getLiveUpdateState(AbstractRestrictionState state,
                                                      AbstractRestrictionState backup) {
        Object o = null;
        switch (AbstractRestrictionState.discriminator(state)) {
            case _env_rs_AerodromeFlightRuleRestrictionState:
                o = new RestrictionStateUpdate();
                break;
            case _env_rs_DctLimitRestrictionState:
                // The inner DCT subtype is read from the current env object state, not from the
                // state argument.
                switch (DctLimitRestrictionState.discriminator((DctLimitRestrictionState) getEnvObjectState())) {
                    case _env_rs_DctLimitRestrictionState:
                        o = new DctLimitRestrictionStateUpdate();
                        ((DctLimitRestrictionStateUpdate) o).setCondition(
                                UpdateHelper.getRestrictionDctFlowCondition((((DctLimitRestrictionState) state).getCondition()),
                                                                            ((DctLimitRestrictionState) backup).getCondition()));
                        ((DctLimitRestrictionStateUpdate) o).setRouting(
                                UpdateHelper.getFlowRouting((((DctLimitRestrictionState) state).getRouting()),
                                                            ((DctLimitRestrictionState) backup).getRouting()));
                        break;
                    // Nullable booleans are folded to false before comparison, so a null flag and
                    // a false flag are treated as equal.
                    case _env_rs_FraDctLimitRestrictionState:
                        o = new FraDctLimitRestrictionStateUpdate();
                        ((FraDctLimitRestrictionStateUpdate) o).setEnableFraPointGeneration(
                                UpdateHelper.getBooleanUpdate(!(((FraDctLimitRestrictionState) state).isEnableFraPointGenerationNull()) &&
                                                              (((FraDctLimitRestrictionState) state).getEnableFraPointGeneration()),
                                                              !(((FraDctLimitRestrictionState) backup).isEnableFraPointGenerationNull()) &&
                                                              (((FraDctLimitRestrictionState) backup).getEnableFraPointGeneration())));
                        ((FraDctLimitRestrictionStateUpdate) o).setCondition(
                                UpdateHelper.getRestrictionDctFlowCondition((((FraDctLimitRestrictionState) state).getCondition()),
                                                                            ((FraDctLimitRestrictionState) backup).getCondition()));
                        ((FraDctLimitRestrictionStateUpdate) o).setRouting(
                                UpdateHelper.getFlowRouting((((FraDctLimitRestrictionState) state).getRouting()),
                                                            ((FraDctLimitRestrictionState) backup).getRouting()));
                        break;
                    default:
                        break;
                }
                break;
            case _env_rs_TpAircraftTypeRestrictionState:
                o = new TpAircraftTypeRestrictionStateUpdate();
                ((TpAircraftTypeRestrictionStateUpdate) o).setCondition(
                        UpdateHelper.getRestrictionTpFlowCondition((((TpAircraftTypeRestrictionState) state).getCondition()),
                                                                   ((TpAircraftTypeRestrictionState) backup).getCondition()));
                ((TpAircraftTypeRestrictionStateUpdate) o).setRouting(
                        UpdateHelper.getFlowRouting((((TpAircraftTypeRestrictionState) state).getRouting()),
                                                    ((TpAircraftTypeRestrictionState) backup).getRouting()));
                ((TpAircraftTypeRestrictionStateUpdate) o).setRestrictionType(
                        (RestrictionType) UpdateHelper.getEnumUpdate(state.getRestrictionType(),
                                                                     backup.getRestrictionType()));
                break;
            case _env_rs_HSPTRestrictionState:
                // The inner HS/PT subtype is likewise taken from the current env object state.
                switch (HSPTRestrictionState.discriminator((HSPTRestrictionState) getEnvObjectState())) {
                    case _env_rs_HSRestrictionState:
                        o = new HSRestrictionStateUpdate();
                        ((HSRestrictionStateUpdate) o).setHsClassification(
                                (HSClassification) UpdateHelper.getEnumUpdate(((HSRestrictionState) state).getHSClassification(),
                                                                              ((HSRestrictionState) backup).getHSClassification()));
                        ((HSRestrictionStateUpdate) o).setCondition(
                                UpdateHelper.getRestrictionHSPTFlowCondition((((HSRestrictionState) state).getCondition()),
                                                                             ((HSRestrictionState) backup).getCondition()));
                        ((HSRestrictionStateUpdate) o).setRouting(
                                UpdateHelper.getFlowRouting((((HSRestrictionState) state).getRouting()),
                                                            ((HSRestrictionState) backup).getRouting()));
                        ((HSRestrictionStateUpdate) o).setRestrictionType(
                                (RestrictionType) UpdateHelper.getEnumUpdate(state.getRestrictionType(),
                                                                             backup.getRestrictionType()));
                        ((HSRestrictionStateUpdate) o).setVerticalLimitReference(
                                (VerticalLimitReferenceType) UpdateHelper.getEnumUpdate(((HSRestrictionState) state).getVerticalLimitReference(),
                                                                                        ((HSRestrictionState) backup).getVerticalLimitReference()));
                        ((HSRestrictionStateUpdate) o).setFraArrivalDeparture(
                                UpdateHelper.getBooleanUpdate(!(((HSRestrictionState) state).isFraArrivalDepartureNull()) &&
                                                              (((HSRestrictionState) state).getFraArrivalDeparture()),
                                                              !(((HSRestrictionState) backup).isFraArrivalDepartureNull()) &&
                                                              (((HSRestrictionState) backup).getFraArrivalDeparture())));
                        ((HSRestrictionStateUpdate) o).setEnableFraPointGeneration(
                                UpdateHelper.getBooleanUpdate(!(((HSRestrictionState) state).isEnableFraPointGenerationNull()) &&
                                                              (((HSRestrictionState) state).getEnableFraPointGeneration()),
                                                              !(((HSRestrictionState) backup).isEnableFraPointGenerationNull()) &&
                                                              (((HSRestrictionState) backup).getEnableFraPointGeneration())));
                        break;
                    case _env_rs_PTRestrictionState:
                        o = new HSPTRestrictionStateUpdate();
                        ((HSPTRestrictionStateUpdate) o).setCondition(
                                UpdateHelper.getRestrictionHSPTFlowCondition((((PTRestrictionState) state).getCondition()),
                                                                             ((PTRestrictionState) backup).getCondition()));
                        ((HSPTRestrictionStateUpdate) o).setRouting(
                                UpdateHelper.getFlowRouting((((PTRestrictionState) state).getRouting()),
                                                            ((PTRestrictionState) backup).getRouting()));
                        ((HSPTRestrictionStateUpdate) o).setRestrictionType(
                                (RestrictionType) UpdateHelper.getEnumUpdate(state.getRestrictionType(),
                                                                             backup.getRestrictionType()));
                        break;
                    default:
                        break;
                }
                break;
            // SSR states diff their flow condition and code definition with the dedicated update
            // helpers for those types.
            case _env_rs_SsrRestrictionState:
                o = new SsrRestrictionStateUpdate();
                ((SsrRestrictionStateUpdate) o).setCondition(
                        UpdateHelper.getRestrictionHSPTFlowConditionUpdate((((SsrRestrictionState) state).getCondition()),
                                                                           ((SsrRestrictionState) backup).getCondition()));
                ((SsrRestrictionStateUpdate) o).setSsrCodeDefinition(
                        UpdateHelper.getSsrCodeDefinitionUpdate((((SsrRestrictionState) state).getSsrCodeDefinition()),
                                                                ((SsrRestrictionState) backup).getSsrCodeDefinition()));
                ((SsrRestrictionStateUpdate) o).setRestrictionType(
                        (RestrictionType) UpdateHelper.getEnumUpdate(state.getRestrictionType(),
                                                                     backup.getRestrictionType()));
                break;
            // Error management states diff flow condition, type, mode, priority and replace
            // actions.
            case _env_rs_ErrorManagementRestrictionState: {
                o = new ErrorManagementRestrictionStateUpdate();
                ErrorManagementRestrictionStateUpdate emUpdate = (ErrorManagementRestrictionStateUpdate) o;
                ErrorManagementRestrictionState emState = (ErrorManagementRestrictionState) state;
                ErrorManagementRestrictionState emBackup = (ErrorManagementRestrictionState) backup;
                emUpdate.setFlowCondition(
                        UpdateHelper.getRestrictionHSPTFlowConditionUpdate(emState.getFlowCondition(), emBackup.getFlowCondition()));
                emUpdate.setRestrictionType(
                        (RestrictionType) UpdateHelper.getEnumUpdate(state.getRestrictionType(),
                                                                     backup.getRestrictionType()));
                emUpdate.setMode(
                        (ErrorManagementMode) UpdateHelper.getEnumUpdate(emState.getMode(), emBackup.getMode()));
                // A null priority is treated as 0 on both sides, so null and 0 produce the same
                // update.
                emUpdate.setPriority(UpdateHelper.getIntUpdate(emState.isPriorityNull() ? 0 : emState.getPriority(),
                                                               emBackup.isPriorityNull() ? 0 : emBackup.getPriority()));
                emUpdate.setReplaceActions(
                        UpdateHelper.getEmReplaceActionUpdate(emState.getReplaceActions(), emBackup.getReplaceActions()));
                break;
            }
            // Any state type not listed above throws IllegalArgumentException before the shared
            // fields below are touched.
            default:
                throw new IllegalArgumentException("Illegal type: " + state.getClass().getName());
        }
        ((RestrictionStateUpdate) o).setAirborneOnly(UpdateHelper.getBooleanUpdate(state.getAirborneOnly(),
                                                                                   backup.getAirborneOnly()));
        ((RestrictionStateUpdate) o).setExternallyAvailable(
                UpdateHelper.getBooleanUpdate(state.getExternallyAvailable(),
                                              !(backup.isExternallyAvailableNull()) &&
                                              backup.getExternallyAvailable()));
        ((RestrictionStateUpdate) o).setEventApplicabilities(UpdateHelper.getAvailabilityUpdate(state.getEventApplicabilities(),
                                                                                                backup.getEventApplicabilities()));
        ((RestrictionStateUpdate) o).setDuringApplicability(UpdateHelper.getBooleanUpdate(state.getDuringApplicability(),
                                                                                          backup.getDuringApplicability()));
        ((RestrictionStateUpdate) o).setEnabled(
                (RestrictionEnabledType) UpdateHelper.getEnumUpdate(state.getEnabled(), backup.getEnabled()));
        ((RestrictionStateUpdate) o)
                .setOperationalGoal(UpdateHelper.getStringUpdate(state.getOperationalGoal(), backup.getOperationalGoal()));
        ((RestrictionStateUpdate) o).setTextualDescription(
                UpdateHelper.getStringUpdate(state.getTextualDescription(), backup.getTextualDescription()));
        ((RestrictionStateUpdate) o).setPeriod(state.getPeriod());

        // The remove flag is always set, even to false, so the update states explicitly whether
        // the dependent applicability is being deleted.
        BooleanUpdate removeDependentApplicability = new BooleanUpdate();
        // Removal applies only when the edited state has no dependent applicability but the backup
        // had one.
        boolean remove = state.getDependentApplicability() == null && backup.getDependentApplicability() != null;
        removeDependentApplicability.setValue(remove);

        ((RestrictionStateUpdate) o).setRemoveDependentApplicability(removeDependentApplicability);

        // When removing, no dependent applicability diff is sent, so the update never carries both
        // a removal and a new value.
        if (!remove) {
            ((RestrictionStateUpdate) o).setDependentApplicability(
                    UpdateHelper.getDependentApplicability(state.getDependentApplicability(),
                                                           backup.getDependentApplicability()));
        }
        ((RestrictionStateUpdate) o).setIsAutoDSTChangeEnabled(
                UpdateHelper.getBooleanUpdate(state.getAutoDSTChangeEnabled(), backup.getAutoDSTChangeEnabled()));
        // UpdateStateChecker decides whether the update carries anything; a rejected update
        // becomes null and getLiveUpdate drops it.
        return UpdateStateChecker.check((RestrictionStateUpdate) o) ? (RestrictionStateUpdate) o : null;
    }

    /**
     * Returns the object's own state array.
     */
    @Override
    protected AbstractRestrictionState[] getStates(AbstractRestriction object) {
        return object.getStates();
    }

    /**
     * Builds an object for create-from: a full copy of the original holding a single copy of the
     * chosen state, with its period replaced.
     */
    @Override
    protected AbstractRestriction makeCopyForCreation(AbstractRestriction original, AbstractRestrictionState originalState, Period period) {
        // makeBackup gives an independent copy of the whole object, so replacing its states below
        // leaves the original unchanged.
        AbstractRestriction copy = makeBackup(original);
        AbstractRestrictionState copyState = makeStateCopy(originalState);
        copyState.setPeriod(period);
        // A one-element typed array, so the copy ends up with exactly one state.
        AbstractRestrictionState[] states = makeStateArray(original, 1);
        states[0] = copyState;
        copy.setStates(states);
        return copy;
    }

    /**
     * Takes the backup that getLiveUpdate later diffs against. It dispatches on subtype like
     * makeObjectCopy, but an HS/PT or DCT subtype that is not listed leaves the result null.
     */
    @Override
    protected AbstractRestriction makeBackup(AbstractRestriction object) {
        AbstractRestriction backup = null;
        switch (AbstractRestriction.discriminator(object)) {
            case _env_rs_AerodromeFlightRuleRestriction:
                backup = (AerodromeFlightRuleRestriction) object.copy();
                break;
            case _env_rs_DctLimitRestriction:
                switch (DctLimitRestriction.discriminator((DctLimitRestriction) object)) {
                    case _env_rs_FraDctLimitRestriction:
                        backup = ((FraDctLimitRestriction) FraDctLimitRestriction.class.cast(object)).copy();
                        break;
                    case _env_rs_DctLimitRestriction:
                        backup = ((DctLimitRestriction) DctLimitRestriction.class.cast(object)).copy();
                        break;
                    default:
                        break;
                }
                break;
            case _env_rs_HSPTRestriction:
                switch (HSPTRestriction.discriminator((HSPTRestriction) object)) {
                    case _env_rs_HSRestriction:
                        backup = (HSRestriction) ((HSPTRestriction) (HSPTRestriction.class.cast(object))).copy();
                        break;
                    case _env_rs_PTRestriction:
                        backup = (PTRestriction) ((HSPTRestriction) (HSPTRestriction.class.cast(object))).copy();
                        break;
                    default:
                        break;
                }
                break;
            case _env_rs_TpAircraftTypeRestriction:
                backup = (TpAircraftTypeRestriction) object.copy();
                break;
            case _env_rs_SsrRestriction:
                backup = (SsrRestriction) object.copy();
                break;
            case _env_rs_ErrorManagementRestriction:
                backup = (ErrorManagementRestriction) object.copy();
                break;
            default:
                throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
        }
        return backup;
    }

    /**
     * Prints the current object through RsPrintingHelper, which needs both tree models, so
     * initDetailViewProperties must have run first.
     */
    protected void doPrint(IPrintService printService) {
        RsPrintingHelper helper = new RsPrintingHelper(getObject(), genericTreeModel, daTreeModel);
        helper.print(printService);
    }

    /**
     * The tree models must exist before the view, because RsDetailPanel takes them in its
     * constructor. The child controllers come last, because each one is given the finished view.
     */
    @Override
    protected void initDetailViewProperties() {
        genericTreeModel = new RsGenericTreeModel(this);
        daTreeModel = new DaTreeModel();

        view = new RsDetailPanel(HSPT_INCLUDED_LOCATIONS_NUMBER, HSPT_SECOND_LOCATIONS_NUMBER, genericTreeModel, daTreeModel);
        initChildControllers();
    }

    /**
     * After the base class handles the change, a disposed child controller is forgotten by
     * clearing whichever field holds it.
     */
    @Override
    protected void processChildControllerStateChange(EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller,
                                                     UIControllerState previousUIState,
                                                     UIControllerState newUIState,
                                                     ControllerState previousState,
                                                     ControllerState newState) {
        super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
        if (newState == ControllerState.DISPOSED) {
            // On any disposal, the restriction-type listener link from initChildControllers is
            // removed while both ends are still referenced, that is, before either field is
            // cleared below.
            if (dctSegmentsPanelController != null && dctFlowConditionPanelController != null) {
                dctSegmentsPanelController.removeRestrictionTypeListener(dctFlowConditionPanelController);
            }
            if (controller == infoPanelController) {
                infoPanelController = null;
            }
            if (controller == flowRoutingPanelController) {
                flowRoutingPanelController = null;
            }
            if (controller == flowRoutingSummaryPanelController) {
                flowRoutingSummaryPanelController = null;
            }
            if (controller == applicabilityController) {
                applicabilityController = null;
            }
            if (controller == hsptFlowConditionPanelController) {
                hsptFlowConditionPanelController = null;
            }
            if (controller == tpFlightPropertyConditionsPanelController) {
                tpFlightPropertyConditionsPanelController = null;
            }
            if (controller == afFlowConditionPanelController) {
                afFlowConditionPanelController = null;
            }
            if (controller == dctFlowConditionPanelController) {
                dctFlowConditionPanelController = null;
            }
            if (controller == dctSegmentsPanelController) {
                dctSegmentsPanelController = null;
            }
            if (controller == ssrCodeDefinitionsPanelController) {
                ssrCodeDefinitionsPanelController = null;
            }
            if (controller == fraPointsPanelController) {
                fraPointsPanelController = null;
            }
            if (controller == conditionTreePanelController) {
                conditionTreePanelController = null;
            }
            if (controller == replaceActionPanelController) {
                replaceActionPanelController = null;
            }
        }
    }

    /**
     * Rebuilds the state list without the given state. The comparison is by identity, so an equal
     * but distinct state object is kept.
     */
    @Override
    protected void removeState(AbstractRestrictionState state) {
        List<AbstractRestrictionState> orderedList = new ArrayList<>();
        for (AbstractRestrictionState existingState : getObject().getStates()) {
            if (existingState != state) {
                orderedList.add(existingState);
            }
        }
        // A typed array again keeps setStates working for the concrete state class.
        getObject().setStates(orderedList.toArray(makeStateArray(getObject(), orderedList.size())));
    }

    /**
     * Has nothing to clear for restrictions.
     */
    @Override
    protected void clearTransientFields() {
    }

    /**
     * Receives the reference picked for a table cell or field and forwards it to the child
     * controller that owns the model id. Only the three single reference-location ids can receive
     * a null reference, which lets those fields be cleared. fireActionAfterCompleteEdit runs in
     * every case.
     */
    public void completeEdition(String modelId, int row, int column,
                                EnvObjectHeader newRef) {
        if (newRef != null) {
            // The checks are tried in order, and at most one branch in this chain runs. Routing,
            // segment and flow-condition table ids rely on the child controller to record the edit
            // and do not call editionPerformed here.
            if (StringUtil.isStringIncludedInArray(modelId, DCT_SEGMENTS)) {
                dctSegmentsPanelController.completeEdition(modelId, row,
                                                           column, newRef);
            } else if (StringUtil.isStringIncludedInArray(modelId, FLOW_ROUTINGS)) {
                flowRoutingPanelController.completeEdition(modelId, row,
                                                           column, newRef);
            } else if (StringUtil.isStringIncludedInArray(modelId, FLOW_CONDITIONS_INC[0])) {
                hsptFlowConditionPanelController
                                .completeEdition(modelId, row, column, newRef);
            } else if (StringUtil.isStringIncludedInArray(modelId, FLOW_CONDITIONS_INC[1])) {
                hsptFlowConditionPanelController
                                .completeEdition(modelId, row, column, newRef);
            } else if (StringUtil.isStringIncludedInArray(modelId, FLOW_CONDITIONS_INC[2])) {
                hsptFlowConditionPanelController
                                .completeEdition(modelId, row, column, newRef);
            } else if (StringUtil.isStringIncludedInArray(modelId, FLOW_CONDITIONS_INC[3])) {
                hsptFlowConditionPanelController
                                .completeEdition(modelId, row, column, newRef);
            } else if (modelId.equals(FLOW_COND_INC_LOC_DEP_TABLE)) {
                hsptFlowConditionPanelController
                                .completeEdition(modelId, row, column, newRef);
            } else if (modelId.equals(FLOW_COND_INC_LOC_ARR_TABLE)) {
                hsptFlowConditionPanelController
                                .completeEdition(modelId, row, column, newRef);
            } else if (StringUtil.isStringIncludedInArray(modelId, FLOW_CONDITIONS_SEC[0])) {
                hsptFlowConditionPanelController
                                .completeEdition(modelId, row, column, newRef);
            } else if (StringUtil.isStringIncludedInArray(modelId, FLOW_CONDITIONS_SEC[1])) {
                hsptFlowConditionPanelController
                                .completeEdition(modelId, row, column, newRef);
            } else if (modelId.equals(FLOW_COND_SEC_LOC_DEP_TABLE)) {
                hsptFlowConditionPanelController
                                .completeEdition(modelId, row, column, newRef);
            } else if (modelId.equals(FLOW_COND_SEC_LOC_ARR_TABLE)) {
                hsptFlowConditionPanelController
                                .completeEdition(modelId, row, column, newRef);
            } else if (StringUtil.isStringIncludedInArray(modelId, FLOW_COND_DCT_AIRSPACE_BORDER)) {
                // Border, SSR exit and FRA point ids call editionPerformed(false) themselves after
                // the child controller has been updated.
                dctFlowConditionPanelController.setAirspaceBorderElement(modelId, row, column, newRef);
                editionPerformed(false);
            } else if (modelId.equals(SSR_EXIT_DESTINATIONS)) {
                hsptFlowConditionPanelController.completeEdition(modelId, row, column, newRef);
                editionPerformed(false);
            } else if ((modelId.equals(FRA_POINTS_EE)) || (modelId.equals(FRA_POINTS_INT))) {
                fraPointsPanelController.completeEdition(modelId, row, column, newRef);
                editionPerformed(false);
            }
        }
        // These are checked even when newRef is null, so choosing nothing resets the reference
        // location and still calls editionPerformed(true).
        if (modelId.equals(FLOW_COND_TP_REF_LOC)) {
            tpFlightPropertyConditionsPanelController.setTpRefLoc(newRef);
            editionPerformed(true);
        } else if (modelId.equals(FLOW_COND_AF_REF_LOC)) {
            afFlowConditionPanelController.setAfRefLoc(newRef);
            editionPerformed(true);
        } else if (modelId.equals(FLOW_COND_DCT_CROSSING)) {
            dctFlowConditionPanelController.setId(newRef);
            editionPerformed(true);
        }

        // Runs after every call, whether or not any branch matched.
        fireActionAfterCompleteEdit();
    }

    /**
     * A property change in a child marks the object as edited only while editing or creating, so
     * changes made while filling the panels in view mode are ignored.
     */
    @Override
    protected void processChildControllerPropertyChange(EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller) {
        if (isEditingOrCreating()) {
            super.editionPerformed(false);
        }
    }

    /** complete initialization of child controllers */
    private void initChildControllers() {
        // Each child is created, given the view, and registered before any panel is initialised,
        // so all registrations are in place when initPanel runs.
        infoPanelController = new InfoPanelController();
        infoPanelController.setView(view);
        registerChildController(infoPanelController, true);

        applicabilityController = new ApplicabilityPanelController();
        applicabilityController.setView(view);
        registerChildController(applicabilityController, true);

        flowRoutingPanelController = new FlowRoutingsPanelController();
        flowRoutingPanelController.setView(view);
        registerChildController(flowRoutingPanelController, true);

        flowRoutingSummaryPanelController = new FlowRoutingSummaryPanelController();
        flowRoutingSummaryPanelController.setView(view);
        registerChildController(flowRoutingSummaryPanelController, true);

        tpFlightPropertyConditionsPanelController = new TPFlightPropertyConditionPanelController();
        tpFlightPropertyConditionsPanelController.setView(view);
        registerChildController(tpFlightPropertyConditionsPanelController, true);

        afFlowConditionPanelController = new AFFlowConditionPanelController();
        afFlowConditionPanelController.setView(view);
        registerChildController(afFlowConditionPanelController, true);

        dctFlowConditionPanelController = new DCTFlowConditionPanelController();
        dctFlowConditionPanelController.setView(view);
        registerChildController(dctFlowConditionPanelController, true);

        dctSegmentsPanelController = new DCTSegmentsPanelController();
        dctSegmentsPanelController.setView(view);
        registerChildController(dctSegmentsPanelController, true);

        hsptFlowConditionPanelController = new HSPTFlowConditionPanelController();
        hsptFlowConditionPanelController.setView(view);
        registerChildController(hsptFlowConditionPanelController, true);

        ssrCodeDefinitionsPanelController = new SsrCodeDefinitionsPanelController();
        ssrCodeDefinitionsPanelController.setView(view);
        registerChildController(ssrCodeDefinitionsPanelController, true);

        fraPointsPanelController = new FRAPointsPanelController();
        fraPointsPanelController.setView(view);
        // The FRA controller gets the current createFrom value now; setCreateFrom keeps it up to
        // date afterwards.
        fraPointsPanelController.setCreateFrom(createFrom);
        registerChildController(fraPointsPanelController, true);
        // A stub wrapping this controller is handed to the FRA points controller.
        RsEditionControllerStub rsEditionControllerStub = RsEditionControllerStub.Factory.newInstance(this);
        fraPointsPanelController.setControllerStub(rsEditionControllerStub);

        // The condition tree controller receives this controller and the generic tree model in its
        // constructor and has no initPanel call below.
        conditionTreePanelController = new ConditionTreePanelController(this, this, genericTreeModel);
        conditionTreePanelController.setView(view);
        registerChildController(conditionTreePanelController, true);

        replaceActionPanelController = new ReplaceActionPanelController();
        replaceActionPanelController.setView(view);
        registerChildController(replaceActionPanelController, true);


        // Panels are initialised in this order after every child is registered.
        infoPanelController.initPanel(this);
        flowRoutingPanelController.initPanel(this);
        flowRoutingSummaryPanelController.initPanel(this);
        applicabilityController.initPanel(this);
        tpFlightPropertyConditionsPanelController.initPanel(this);
        afFlowConditionPanelController.initPanel(this);
        dctFlowConditionPanelController.initPanel(this);
        dctSegmentsPanelController.initPanel(this);
        hsptFlowConditionPanelController.initPanel(this);
        ssrCodeDefinitionsPanelController.initPanel(this);
        fraPointsPanelController.initPanel(this);
        // The replace action controller's initPanel takes no controller argument.
        replaceActionPanelController.initPanel();

        // The DCT flow condition controller listens for restriction type changes from the segments
        // controller. The link is undone on disposal in processChildControllerStateChange.
        dctSegmentsPanelController
                        .addRestrictionTypeListener(dctFlowConditionPanelController);
    }

    /**
     * The flight plan processing kind is looked up from the current object's class, so it follows
     * the concrete restriction subtype.
     */
    private FlightPlanProcessing getFlightPlanProcessing() {
        return RestrictionTypeHelper.getFlightPlanProcessing(getObject()
                        .getClass());
    }

    /**
     * Logs a classification parse failure. Callers then return null instead of passing the
     * exception on.
     */
    private static void classificationParseError(String classification, ParseException e) {
        LoggerAccess.getLogger().log("Error parsing aircraft type classification: " + classification, e);
    }

    /**
     * Reads the second character of the classification. A string shorter than two characters makes
     * substring throw, and that exception is not caught here.
     */
    @Override
    public AircraftEngineNumber getAircraftEngineNumber(
                    String classification) {

        if (classification != null) {
            try {
                return (AircraftEngineNumber) EnumFormats.AIRCRAFT_ENGINE_NUMBER_FORMAT
                                .parseObject(classification.substring(1, 2));
            } catch (ParseException e) {
                classificationParseError(classification, e);
            }
        }
        return null;
    }

    /**
     * Reads the third character of the classification, so at least three characters are needed.
     */
    @Override
    public AircraftEngineType getAircraftEngineType(
                    String classification) {

        if (classification != null) {
            try {
                return (AircraftEngineType) EnumFormats.AIRCRAFT_ENGINE_TYPE_FORMAT
                                .parseObject(classification.substring(2, 3));
            } catch (ParseException e) {
                classificationParseError(classification, e);
            }
        }
        return null;
    }

    /**
     * Reads the first character. For example, for "XYZ" the type comes from "X", the engine number
     * from "Y" and the engine type from "Z".
     */
    @Override
    public AircraftType getAircraftType(String classification) {

        if (classification != null) {
            try {
                return (AircraftType) EnumFormats.AIRCRAFT_TYPE_FORMAT
                                .parseObject(classification.substring(0, 1));
            } catch (ParseException e) {
                classificationParseError(classification, e);
            }
        }
        return null;
    }

    /**
     * Concatenates the three formatted parts in type, engine number, engine type order, which is
     * the order the three parsers read them back in.
     */
    @Override
    public String getClassification(AircraftType aircraftType,
                                    AircraftEngineNumber aircraftEngineNumber,
                                    AircraftEngineType aircraftEngineType) {
        // Declared as a StringBuffer and filled by three appends.
        StringBuffer classification = new StringBuffer();
        classification.append(EnumFormats.AIRCRAFT_TYPE_FORMAT
                                       .format(aircraftType));
        classification.append(EnumFormats.AIRCRAFT_ENGINE_NUMBER_FORMAT
                                       .format(aircraftEngineNumber));
        classification.append(EnumFormats.AIRCRAFT_ENGINE_TYPE_FORMAT
                                       .format(aircraftEngineType));
        return classification.toString();
    }

    /**
     * Checks that the object's states are complete enough to submit, per flight plan processing
     * kind. On the first failure it returns a report holding one FATAL item, with an error context
     * when one is known. If everything passes, an empty report is returned. Failing checks also
     * show a warning through showImpossibleToProceedWarning.
     */
    @Override
    public ValidationReport preValidate() {
        FlightPlanProcessing flightPlanPro = getFlightPlanProcessing();
        AbstractRestriction restriction = getObject();
        ValidationReport report = ValidationReportHelper
                        .createEmptyValidationReport(getObjectRef());
        // The FATAL item is added to the report up front and returned only on failure. Each check
        // sets its error context just before returning, and a dependent applicability failure
        // keeps the empty context array.
        ValidationReportItem item = new ValidationReportItem();
        item.setClassification(ValidationClassification.FATAL);
        item.setErrorMessage("Prevalidation failed");
        item.setErrorContexts(new ValidationContext[0]);
        ValidationReportHelper.addItemToReport(item, report);
        // HS, PT and SSR (SC) restrictions share this loop. For SC, the routing and dependent
        // applicability checks are skipped and the flow condition is read from the SSR state.
        if (flightPlanPro.equals(FlightPlanProcessing.HS)
            || flightPlanPro.equals(FlightPlanProcessing.PT)
            || flightPlanPro.equals(FlightPlanProcessing.SC)) {
            for (int i = 0; i < restriction.getStates().length; i++) {
                AbstractRestrictionState state;
                if (restriction.getStates()[i] instanceof HSPTRestrictionState) {
                    state = (HSPTRestrictionState) restriction.getStates()[i];
                } else {
                    state = (AbstractRestrictionState) restriction.getStates()[i];
                }

                // The HS/PT state cast is reached only for HS and PT, because the SC test is
                // evaluated first.
                if (!(flightPlanPro.equals(FlightPlanProcessing.SC)) &&
                    !preValidateHSPTRoutingSequence(((HSPTRestrictionState) state).getRouting())) {
                    ValidationContext[] context = ValidationReportHelper
                                    .createValidationContext("states",
                                                             "objectStateAttributes",
                                                             RsEscErrors.EscPnFlowRouting);
                    item.setErrorContexts(context);
                    return report;
                }
                if (!(flightPlanPro.equals(FlightPlanProcessing.SC)) &&
                    !preValidateHSPTDependentApplicability(state.getDependentApplicability())) {
                    return report;
                }
                // The flow condition comes from the HS/PT state when there is one, otherwise from
                // the SSR state.
                RestrictionHSPTFlowCondition condition;
                if (state instanceof HSPTRestrictionState) {
                    condition = ((HSPTRestrictionState) state).getCondition();
                } else {
                    condition = ((SsrRestrictionState) state).getCondition();
                }
                // The tree validation and then the location group check both report against the
                // flow condition context.
                if (!preValidateHSFlowCondition(condition)) {
                    ValidationContext[] context = ValidationReportHelper
                                    .createValidationContext("states",
                                                             "objectStateAttributes",
                                                             RsEscErrors.EscPnFlowCondition);
                    item.setErrorContexts(context);
                    return report;
                }
                if (!preValidateHSPTLocationConditionGrps(condition)) {
                    ValidationContext[] context = ValidationReportHelper
                                    .createValidationContext("states",
                                                             "objectStateAttributes",
                                                             RsEscErrors.EscPnFlowCondition);
                    item.setErrorContexts(context);
                    return report;
                }
            }
        } else if (flightPlanPro.equals(FlightPlanProcessing.D) ||
                   flightPlanPro.equals(FlightPlanProcessing.F)) {
            // DCT (D) and FRA (F) restrictions check the airspace borders and each routing
            // element. Here the report returns when a part is incomplete and the warning returns
            // true.
            for (int i = 0; i < restriction.getStates().length; i++) {
                DctLimitRestrictionState dctState =
                                (DctLimitRestrictionState) restriction.getStates()[i];

                RestrictionDctFlowCondition condition = dctState.getCondition();
                // Only crossing-border conditions carry airspace ids to check. Both the from and
                // to ids of each border must be valid references.
                if (getLocationType(condition) == LocationType.CROSSING_BORDER) {
                    CrossingBorderAirspaceId[] borders = ((RestrictionDctFlowConditionCrossingBorder) condition).getCrossingBorderAirspaceIds();
                    for (CrossingBorderAirspaceId bord : borders) {
                        if ((!EnvUtilities.isEnvObjectRefValid(bord.getFromAirspaceId()) ||
                             !EnvUtilities.isEnvObjectRefValid(bord.getToAirspaceId())) &&
                            showImpossibleToProceedWarning("Airspace borders are incomplete. ")) {
                            return report;
                        }
                    }
                }

                if (dctState.getRouting() != null) {
                    RoutingSequence[] sequences = dctState.getRouting().getSequences();
                    for (RoutingSequence sequence : sequences) {
                        RoutingElement[] elements = sequence.getElements();
                        for (RoutingElement element : elements) {
                            // A DCT segment needs valid vertical limits and two valid ids. Any
                            // other element is treated as an FRA point and needs one id.
                            if (element instanceof RoutingElementDctSegment) {
                                if ((!EnvUtilities.isAltitudeRangeValid(element.getVerticalLimits()) ||
                                     !EnvUtilities.isEnvObjectRefValid(RoutingElementHelper.getNthIdFromRoutingElement(1, element)) ||
                                     !EnvUtilities.isEnvObjectRefValid(RoutingElementHelper.getNthIdFromRoutingElement(2, element))) &&
                                    showImpossibleToProceedWarning("DCT Segments are incomplete. ")) {
                                    return report;
                                }
                            } else {
                                if ((!EnvUtilities.isAltitudeRangeValid(element.getVerticalLimits()) ||
                                     !EnvUtilities.isEnvObjectRefValid(RoutingElementHelper.getNthIdFromRoutingElement(1, element))) &&
                                    showImpossibleToProceedWarning("FRA Points are incomplete. ")) {
                                    return report;
                                }

                            }
                        }
                    }
                }
            }
        } else if (flightPlanPro.equals(FlightPlanProcessing.T)) {
            // TP aircraft-type restrictions validate each state's flight-property condition tree.
            for (int i = 0; i < restriction.getStates().length; i++) {
                TpAircraftTypeRestrictionState state =
                                (TpAircraftTypeRestrictionState) restriction.getStates()[i];
                if (!preValidateAcTypeFlightPropertyConditionGrp(state)) {
                    ValidationContext[] context = ValidationReportHelper
                                    .createValidationContext("states",
                                                             "objectStateAttributes",
                                                             RsEscErrors.EscPnFlowCondition);
                    item.setErrorContexts(context);
                    return report;
                }
            }
        }
        // SSR restrictions also go through the code range check, after the shared HS/PT/SC loop
        // has run.
        if (flightPlanPro.equals(FlightPlanProcessing.SC)) {
            for (int i = 0; i < restriction.getStates().length; i++) {
                SsrRestrictionState state = (SsrRestrictionState) restriction.getStates()[i];
                if (!preValidateSsrRestrictionState(state)) {
                    ValidationContext[] context = ValidationReportHelper
                                    .createValidationContext("states",
                                                             "objectStateAttributes",
                                                             RsEscErrors.EscSsrCodeRange);
                    item.setErrorContexts(context);
                    return report;
                }
            }
        }
        // Error management restrictions validate their condition tree and require a 'from' value
        // on every replace action.
        if (flightPlanPro.equals(FlightPlanProcessing.EM)) {
            for (int i = 0; i < restriction.getStates().length; i++) {
                ErrorManagementRestrictionState state = (ErrorManagementRestrictionState) restriction.getStates()[i];
                // The condition tree is read through getFlowCondition without a null check, so
                // each error management state is expected to have a flow condition.
                if (!preValidateConditionTreeRestrictionState(state.getFlowCondition().getCondition())) {
                    ValidationContext[] context = ValidationReportHelper
                                    .createValidationContext("states",
                                                             "objectStateAttributes",
                                                             RsEscErrors.EscSsrCodeRange);
                    item.setErrorContexts(context);
                    return report;
                }
                if (state.getReplaceActions() != null) {
                    for (EMReplaceAction replaceAction : state.getReplaceActions()) {
                        if (StringUtils.isEmpty(replaceAction.getFrom())) {
                            ValidationContext[] context = ValidationReportHelper
                                            .createValidationContext("states",
                                                                     "objectStateAttributes",
                                                                     RsEscErrors.EscPnReplaceAction);
                            item.setErrorContexts(context);
                            // The context is set before the warning. The report is returned only
                            // if showImpossibleToProceedWarning returns true, which it always does
                            // in this class.
                            if (showImpossibleToProceedWarning("Replace actions must have a 'from' value")) {
                                return report;
                            }
                        }

                    }
                }
            }
        }
        // A new empty report is returned on success, not the one holding the FATAL item.
        return ValidationReportHelper.createEmptyValidationReport(getObjectRef());
    }

    /**
     * A missing dependent applicability passes. Otherwise the DA tree model validates its
     * condition and reports problems through the warning callback.
     */
    private boolean preValidateHSPTDependentApplicability(DependentApplicability depAppl) {
        if (depAppl == null) {
            return true;
        }
        return daTreeModel.validate(depAppl.getCondition(), this::showImpossibleToProceedWarning, true);
    }

    /**
     * Every id slot of every routing element must be a valid reference, and each element must have
     * a valid altitude range. A null routing or null sequences passes.
     */
    private boolean preValidateHSPTRoutingSequence(FlowRouting flowRouting) {
        if (flowRouting != null) {
            for (int j = 0; flowRouting.getSequences() != null && j < flowRouting.getSequences().length; j++) {
                for (int k = 0; k < flowRouting.getSequences()[j].getElements().length; k++) {
                    for (int l = 0; l < RoutingElementHelper.getElementCount(flowRouting.getSequences()[j].getElements()[k]); l++) {
                        if (!EnvUtilities.isEnvObjectRefValid(RoutingElementHelper
                                                                      .getNthIdFromRoutingElementForPrinting(l, flowRouting.getSequences()[j]
                                                                              .getElements()[k]))
                            || !EnvUtilities.isAltitudeRangeValid(flowRouting.getSequences()[j]
                                                                          .getElements()[k].getVerticalLimits())) {
                            // The warning here returns true, so an incomplete element makes this
                            // method return false.
                            return !showImpossibleToProceedWarning("Flow Routing Element Id Data is incomplete. ");
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Only a present condition tree is validated; a flow condition without a tree passes.
     */
    private boolean preValidateHSFlowCondition(RestrictionHSPTFlowCondition condition) {
        if (condition.getCondition() != null) {
            return genericTreeModel.validate(condition.getCondition(), this::showImpossibleToProceedWarning, true);
        }
        return true;
    }

    /**
     * Checks the included location group and then the second location group, either of which may
     * be null. A null element throws. Otherwise each element's locations must carry valid ids.
     * Returns false after a warning on the first problem.
     */
    private boolean preValidateHSPTLocationConditionGrps(RestrictionHSPTFlowCondition condition) {
        LocationConditionGroup locationGroup = null;
        for (int w = 0; w < 2; w++) {
            if (w == 0) {
                locationGroup = condition.getIncludedLocation();
            } else {
                locationGroup = condition.getSecondLocation();
            }
            for (int j = 0; locationGroup != null && j < locationGroup.getElements().length; j++) {
                if (locationGroup.getElements()[j] == null) {
                    throw new IllegalArgumentException("Null value in Flow Condition");
                }
                int elementCount;
                // A crossing element with no crossing locations is incomplete only when it still
                // has a real operand, that is, one that is neither null nor NA.
                if (locationGroup.getElements()[j] instanceof LocationConditionGroupElementCrossing) {
                    elementCount =
                                    ((LocationConditionGroupElementCrossing) locationGroup.getElements()[j]).getCrossingLocation() == null
                                    ? 0
                                    : ((LocationConditionGroupElementCrossing) locationGroup.getElements()[j]).getCrossingLocation().length;
                    if (elementCount == 0 &&
                        (((LocationConditionGroupElementCrossing) locationGroup.getElements()[j]).getOperand() != null) &&
                        (((LocationConditionGroupElementCrossing) locationGroup.getElements()[j]).getOperand() != LogicalOperand.NA)) {
                        return !showImpossibleToProceedWarning("Location Condition Element is incomplete. ");
                    }
                } else {
                    elementCount =
                                    ((LocationConditionGroupElementTerminal) locationGroup.getElements()[j]).getTerminalLocation() == null
                                    ? 0
                                    : ((LocationConditionGroupElementTerminal) locationGroup.getElements()[j]).getTerminalLocation().length;
                    // An empty terminal element is flagged only for arriving terminals with a real
                    // operand, so empty departing terminals pass.
                    if (elementCount == 0 &&
                        locationGroup.getElements()[j] instanceof LocationConditionGroupElementTerminalArriving &&
                        (((LocationConditionGroupElementTerminal) locationGroup.getElements()[j]).getOperand() != null) &&
                        (((LocationConditionGroupElementTerminal) locationGroup.getElements()[j]).getOperand() != LogicalOperand.NA)) {
                        return !showImpossibleToProceedWarning("Location Condition Element is incomplete. ");
                    }
                }
                // Crossing locations check every id slot and the vertical limits. Terminal
                // locations check only the location's id.
                for (int k = 0; k < elementCount; k++) {
                    if (locationGroup.getElements()[j] instanceof LocationConditionGroupElementCrossing) {
                        int conditionsCount =
                                        LocationElementHelper
                                                        .getElementCount(((LocationConditionGroupElementCrossing) locationGroup.getElements()[j])
                                                                                 .getCrossingLocation()[k]);
                        for (int l = 0; l < conditionsCount; l++) {
                            if (!EnvUtilities.isEnvObjectRefValid(LocationElementHelper
                                                                          .getNthIdFromCrossingLocationElementForPrinting(l, ((LocationConditionGroupElementCrossing) locationGroup
                                                                                  .getElements()[j])
                                                                                  .getCrossingLocation()[k]))
                                || !EnvUtilities.isAltitudeRangeValid(((LocationConditionGroupElementCrossing) locationGroup
                                                                               .getElements()[j]).getCrossingLocation()[k]
                                                                              .getVerticalLimits())) {
                                return !showImpossibleToProceedWarning("Location Condition Element Id data is incomplete. ");
                            }
                        }
                    } else {
                        for (int l = 0; l < LocationElementHelper
                                        .getElementCount(((LocationConditionGroupElementTerminal) locationGroup
                                                                  .getElements()[j]).getTerminalLocation()[k]); l++) {
                            if (!EnvUtilities
                                            .isEnvObjectRefValid(((LocationConditionGroupElementTerminal) locationGroup
                                                                          .getElements()[j]).getTerminalLocation()[k].getId())) {
                                return !showImpossibleToProceedWarning("Location Condition Element Id data is incomplete. ");
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * A state without a condition or a condition tree passes. Otherwise the generic tree model
     * validates the tree.
     */
    private boolean preValidateAcTypeFlightPropertyConditionGrp(TpAircraftTypeRestrictionState state) {
        if (state.getCondition() != null && state.getCondition().getCondition() != null) {
            return genericTreeModel.validate(state.getCondition().getCondition(), this::showImpossibleToProceedWarning, true);
        }
        return true;
    }

    /**
     * Each listed code range must be present and have both a lower and an upper bound. A missing
     * definition or list passes.
     */
    private boolean preValidateSsrRestrictionState(SsrRestrictionState state) {
        if (state.getSsrCodeDefinition() != null &&
            state.getSsrCodeDefinition().getCodeList() != null) {
            for (SsrCodeRange range : state.getSsrCodeDefinition().getCodeList()) {
                if (range == null || range.isLowerNull() || range.isUpperNull()) {
                    return !showImpossibleToProceedWarning("SSR Code Definitions are incomplete. ");
                }
            }
        }
        return true;
    }

    /**
     * Unlike the other tree checks, the condition is passed straight to the generic tree model
     * without a null guard.
     */
    private boolean preValidateConditionTreeRestrictionState(Condition condition) {
        return genericTreeModel.validate(condition, this::showImpossibleToProceedWarning, true);
    }


    /**
     * Maps the concrete DCT flow condition class to its location type. Any other class throws
     * IllegalArgumentException.
     */
    private static LocationType getLocationType(RestrictionDctFlowCondition cond) {
        if (cond instanceof RestrictionDctFlowConditionCrossing) {
            return LocationType.CROSSING;
        } else if (cond instanceof RestrictionDctFlowConditionCrossingBorder) {
            return LocationType.CROSSING_BORDER;
        } else if (cond instanceof RestrictionDctFlowConditionTerminalDeparting) {
            return LocationType.TERMINAL_DEPARTING;
        } else if (cond instanceof RestrictionDctFlowConditionTerminalArriving) {
            return LocationType.TERMINAL_ARRIVING;
        } else {
            throw new IllegalArgumentException("Wrong Flow Condition type");
        }
    }

    /**
     * Shows a warning with an OK option and returns true. The pre-validation helpers invert that
     * into false, and preValidate tests it before returning the failure report.
     */
    protected boolean showImpossibleToProceedWarning(String msg) {
        notifyMessage(MessageLevel.WARNING,
                      "Prevalidation failed", "", msg,
                      PromptOptions.OK);
        return true;
    }

    /**
     * Finds the child controller that owns a tab by comparing it, by identity, with each sub-panel
     * of the view. A tab that matches none throws RuntimeException.
     */
    @Override
    protected EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> getControllerResponsibleForTab(Component tab) {
        RsDetailPanel detail = view;
        if (tab == detail.getInfoPanel()) {
            return infoPanelController;
        }
        if (tab == detail.getApplicabilityPanel()) {
            return applicabilityController;
        }
        if (tab == detail.getFlowRoutingsPanel()) {
            return flowRoutingPanelController;
        }
        if (tab == detail.getFlowRoutingsSummaryPanel()) {
            return flowRoutingSummaryPanelController;
        }
        if (tab == detail.getHSPTFlowConditionsPanel()) {
            return hsptFlowConditionPanelController;
        }
        if (tab == detail.getFlightPropertyConditionPanel()) {
            return tpFlightPropertyConditionsPanelController;
        }
        if (tab == detail.getAfFlowConditionPanel()) {
            return afFlowConditionPanelController;
        }
        if (tab == detail.getDctFlowConditionPanel()) {
            return dctFlowConditionPanelController;
        }
        if (tab == detail.getDCTSegmentsPanel()) {
            return dctSegmentsPanelController;
        }
        if (tab == detail.getSsrCodeDefinitionsPanel()) {
            return ssrCodeDefinitionsPanelController;
        }
        if (tab == detail.getFRAPointsPanel()) {
            return fraPointsPanelController;
        }
        if (tab == detail.getConditionTreePanel()) {
            return conditionTreePanelController;
        }
        if (tab == detail.getConditionTreePanel()) {
            return replaceActionPanelController;
        }
        throw new RuntimeException("Impossible to associate tab to controller");

    }

    /**
     * Uses the rank of the leading "states" item when the context has at least two items.
     * Otherwise it picks the last state; for example, with three states it returns 2.
     */
    @Override
    protected int getStateToBeHighLighted(ValidationContext error) {
        if (error.getItems().length > 1 && error.getItems()[0].getPropertyName().equals("states")) {
            return error.getItems()[0].getRank();
        } else {
            return getObject().getStates().length - 1;
        }
    }

    /**
     * Maps a validation context to the name of the tab to select. It looks at the third item's
     * property when the path is states, then object state attributes, then a property. Any case
     * not matched falls back to "Info".
     */
    @Override
    protected String getTabToBeHighlighted(ValidationContext error) {
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals(RsEscErrors.EscPnUid)) {
                return "Info";
            }
            if (firstProperty.equals(RsEscErrors.EscPnAdditionalNomTemporalAttributes)) {
                return "Info";
            }
            // A "states" context shorter than the items read below falls back to the Info tab.
            if (firstProperty.equals("states") && error.getItems().length > 1) {
                if (error.getItems().length > 2 && error.getItems()[1].getPropertyName()
                                .equals(RsEscErrors.EscPnObjectStatesAttributes)) {
                    if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnType)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName()
                                    .equals(RsEscErrors.EscPnOperationalGoal)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnEnabled)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName()
                                    .equals(RsEscErrors.EscPnExternallyAvailable)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName()
                                    .equals(RsEscErrors.EscPnTextualDescription)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName()
                                    .equals(RsEscErrors.EscPnApplicability)) {
                        return "Applicability";
                    } else if (error.getItems()[2].getPropertyName()
                                    .equals(RsEscErrors.EscPnEventApplicability)) {
                        return "Applicability";
                    } else if (error.getItems()[2].getPropertyName()
                                    .equals(RsEscErrors.EscPnDependentApplicability)) {
                        return "Applicability";
                    } else if (error.getItems()[2].getPropertyName()
                                    .equals(RsEscErrors.EscPnFlowRouting)) {
                        // Flow routing errors open "DCT Segments" for D and F restrictions and
                        // "Flow Routings" for all others.
                        return (getFlightPlanProcessing() == FlightPlanProcessing.D) ||
                               (getFlightPlanProcessing() == FlightPlanProcessing.F)
                               ? "DCT Segments"
                               : "Flow Routings";
                    } else if (error.getItems()[2].getPropertyName()
                                    .equals(RsEscErrors.EscPnFlowCondition)) {
                        // Every listed kind maps to "Flow Conditions". Any other kind leaves the
                        // if without a return and falls through to "Info".
                        if ((getFlightPlanProcessing() == FlightPlanProcessing.HS) ||
                            (getFlightPlanProcessing() == FlightPlanProcessing.PT)) {
                            return "Flow Conditions";
                        } else if (getFlightPlanProcessing() == FlightPlanProcessing.AF) {
                            return "Flow Conditions";
                        } else if (getFlightPlanProcessing() == FlightPlanProcessing.T) {
                            return "Flow Conditions";
                        } else if ((getFlightPlanProcessing() == FlightPlanProcessing.D) ||
                                   (getFlightPlanProcessing() == FlightPlanProcessing.F)) {
                            return "Flow Conditions";
                        }
                    } else if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnHSClassification)) {
                        return "Info";
                    } else if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscSsrCodeRange)) {
                        return "SSR Code Definitions";
                    } else if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscEMCondition)) {
                        return "Conditions";
                    }
                } else if (error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnPeriod)) {
                    // A period error on a state shows on the Info tab.
                    return "Info";
                }
            }
        }
        return "Info";
    }

    /**
     * Limits which airspace types a reference query may return for the given model id. It returns
     * null for ids it does not handle.
     */
    @Override
    public Enum[] getSubtypesForQuery(String modelId) {
        Enum[] returnValue = null;
        if (StringUtil.isStringIncludedInArray(modelId, FLOW_COND_DCT_AIRSPACE_BORDER)) {
            returnValue = new Enum[]{AirspaceType.AUA,
                                     AirspaceType.AUAG,
                                     AirspaceType.ERAS,
                                     AirspaceType.CRAS};
        } else if (modelId.equals(SSR_EXIT_DESTINATIONS)) {
            returnValue = new Enum[]{AirspaceType.AUAG};
        }
        return returnValue;
    }

    /**
     * FRA DCT restrictions are adapted by the FRA points controller. HS/PT, SSR and error
     * management restrictions are adapted by the HS/PT flow condition controller. Everything else
     * goes to the base class.
     */
    @Override
    protected AbstractRestriction adaptEnvObjectFormat(AbstractRestriction originalEnvObject) {
        if (originalEnvObject instanceof FraDctLimitRestriction) {
            return fraPointsPanelController.adaptEnvObjectFormat(originalEnvObject);
        } else if ((originalEnvObject instanceof HSPTRestriction) ||
                   (originalEnvObject instanceof SsrRestriction) ||
                   (originalEnvObject instanceof ErrorManagementRestriction)) {
            return hsptFlowConditionPanelController.adaptEnvObjectFormat(originalEnvObject);
        } else {
            return super.adaptEnvObjectFormat(originalEnvObject);
        }
    }

    /**
     * Refills the flow routing summary panel if its controller has not been disposed.
     */
    public void refreshFlowRoutingSummary() {
        if (flowRoutingSummaryPanelController != null) {
            flowRoutingSummaryPanelController.fillOrEmptyPanel();
        }
    }

    /**
     * When the ccamsEnabled system property is "true", the base class decides alone. Otherwise, an
     * object must be loaded, and an SSR restriction in a minor DR can be used only when it is
     * neither edited live nor read-only.
     */
    @Override
    protected boolean canCreateFrom() {
        if (Boolean.valueOf(System.getProperty("ccamsEnabled", "false"))) {
            return super.canCreateFrom();
        }
        return super.canCreateFrom() && getObject() != null &&
               (getFlightPlanProcessing() != FlightPlanProcessing.SC ||
                !isInMinorDr() ||
                (getEditionMode() != EditionMode.EDITING_LIVE &&
                 getEditionMode() != EditionMode.NOT_EDITABLE));
    }

    /**
     * Forwards the operational goal to the info panel controller.
     */
    public void updateOperationalGoal(String opGoal) {
        infoPanelController.updateOperationalGoal(opGoal);
    }

    /**
     * The getters below return the child controller fields, which are null before initialisation
     * and after disposal.
     */
    public DCTSegmentsPanelController getDCTSegmentsController() {
        return dctSegmentsPanelController;
    }

    public DCTFlowConditionPanelController getDCTFlowConditionController() {
        return dctFlowConditionPanelController;
    }

    public FRAPointsPanelController getFRAPointsController() {
        return fraPointsPanelController;
    }

    public ConditionTreePanelController getConditionTreePanelController() {
        return conditionTreePanelController;
    }

    /**
     * Stores the flag and passes it to the FRA points controller if that controller exists yet;
     * otherwise initChildControllers passes it on when the controller is created.
     */
    public void setCreateFrom(boolean createFrom) {
        this.createFrom = createFrom;
        if (fraPointsPanelController != null) {
            fraPointsPanelController.setCreateFrom(createFrom);
        }
    }
}
