/*
 * Edits and displays one route in the environment detail window, choosing by the route's subtype
 * (en-route with its air-route variant, OTS, and terminal procedures split into SID, STAR and IAP)
 * whenever it builds states, arrays, copies or updates. It owns the detail panel and eight child
 * panel controllers. Lookup results come in through completeEdition, keyed by model id, and go to
 * the child that owns that table; tab lookups, validation highlighting and disposal map back to
 * the same children. On save, the edited route is compared with its backup state by state to build
 * a typed live update, while OTS routes use their own lock, unlock, save, print and plot paths.
 * Before server validation, preValidate checks that every portion's end points lie on the state's
 * complete track. Array runtime types matter throughout: casts such as (AirRouteState[]) only
 * succeed when the array was created with that exact component type.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectListEditionControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.common.ValidationReportHelper;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionController;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.map.AMapAdapter;
import selveria.cfmu.chmi.map.RtMapAdapter;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.ots.EditOtsTask;
import selveria.cfmu.chmi.task.env.ots.SaveOtsTask;
import selveria.cfmu.chmi.task.env.ots.UnlockOtsTask;
import selveria.cfmu.chmi.task.env.rt.ExpandAllPortionsTask;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.env.EnvDetailPanelContainer;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.common.PeriodSelectionPanel;
import selveria.cfmu.chmi.view.env.rt.LegendDialog;
import selveria.cfmu.chmi.view.env.rt.RtButtonPanel;
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.AirRoute;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRoute;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.OtsRouteState;
import selveria.cfmu.cua.domain.env.rt.PtsRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteState;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.SstRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureIapRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureSidRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureStarRouteState;
import selveria.cfmu.cua.domain.env.update.rt.AbstractRouteStateUpdate;
import selveria.cfmu.cua.domain.env.update.rt.AirRouteUpdate;
import selveria.cfmu.cua.domain.env.update.rt.EnRouteStateUpdate;
import selveria.cfmu.cua.domain.env.update.rt.EnRouteUpdate;
import selveria.cfmu.cua.domain.env.update.rt.IapRouteUpdate;
import selveria.cfmu.cua.domain.env.update.rt.OtsRouteStateUpdate;
import selveria.cfmu.cua.domain.env.update.rt.OtsRouteUpdate;
import selveria.cfmu.cua.domain.env.update.rt.PtsRouteUpdate;
import selveria.cfmu.cua.domain.env.update.rt.RouteUpdate;
import selveria.cfmu.cua.domain.env.update.rt.SidRouteUpdate;
import selveria.cfmu.cua.domain.env.update.rt.SstRouteUpdate;
import selveria.cfmu.cua.domain.env.update.rt.StarRouteUpdate;
import selveria.cfmu.cua.domain.env.update.rt.TerminalProcedureRouteStateUpdate;
import selveria.cfmu.cua.domain.env.update.rt.TerminalProcedureRouteUpdate;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Implementation of the controller that handles a display of a route detail.
 */
public class RtEditionControllerImpl
        extends EnvObjectEditionControllerImpl<RtEditionControllerStub, RouteHeader,
                Route, RouteUpdate, EnvObjectState> implements RtEditionController {

    /** Model id - Terminal Procedure AD query */
    public static final String
            TERMINAL_PROCEDURE_AD_QUERY = "Terminal Procedure AD";

    /** Model id - Summary Restriction table */
    public static final String
            SUMMARY_RESTRICTION_TABLE = "Summary Rs Table";

    /** Model id - RT track portions queries */
    public static final String
            RT_TRACK_PORTIONS_FROM_QUERY_UP = "RT track portions Up From";
    /**
     * The Up and Down variants let the track portions controller tell the two direction tables
     * apart. completeEdition forwards all four track-portion ids, together with the two CDR update
     * table ids, to that same controller.
     */
    public static final String
            RT_TRACK_PORTIONS_TO_QUERY_UP = "RT track portions Up To";
    public static final String
            RT_TRACK_PORTIONS_FROM_QUERY_DOWN = "RT track portions Down From";
    public static final String
            RT_TRACK_PORTIONS_TO_QUERY_DOWN = "RT track portions Down To";

    /** Model id - Vertical limit queries */
    public static final String
            RT_VL_FROM_QUERY = "RT Vertical Limits From";
    /**
     * Both vertical-limit ids are forwarded by completeEdition to the vertical limits controller,
     * and only when a non-null object was selected.
     */
    public static final String
            RT_VL_TO_QUERY = "RT Vertical Limits To";

    /** Model id - CDR updates queries */
    public static final String
            CDR_UPDATE_TABLE_FROM_QUERY = "CdrUpdate Table From";
    /**
     * These two CDR update ids go to the track portions controller, while the "Info" pair below
     * goes to the track portions info controller.
     */
    public static final String
            CDR_UPDATE_TABLE_TO_QUERY = "CdrUpdate Table To";

    /** Model id - CDR updates (route portions) info queries */
    public static final String
            CDR_UPDATE_TABLE_INFO_FROM_QUERY = "CdrUpdate Table Info From";
    /**
     * Like every id here except the terminal procedure aerodrome and complete track ids, a null
     * selection for this id is ignored by completeEdition.
     */
    public static final String
            CDR_UPDATE_TABLE_INFO_TO_QUERY = "CdrUpdate Table Info To";

    /** Model id - Complete route track query */
    public static final String COMPLETE_ROUTE_TRACK =
            "Complete route track";

    /** Model id - OTS points query */
    public static final String
            OTS_POINTS_QUERY = "Ots Points";

    // View
    private RtDetailPanel view;
    // Detail info panel associated to the En Route.
    private RtEnRouteInfoPanelController
            rtEnRouteInfoPanelController;
    // Detail info panel associated to the Terminal Procedure Route.
    private TerminalProcedureRouteInfoPanelController
            terminalProcedureRouteInfoPanelController;
    // Detail summary panel associated to a summary object.
    private SummaryComprehensivePanelController
            summaryComprehensivePanelController;
    // Detail RT Track Portions panel associated to the route.
    private RouteTrackPortionsComprehensivePanelController
            routeTrackPortionsComprehensivePanelController;
    // Detail RT Track Portions details Info panel associated to the route.
    private RouteTrackPortionsInfoComprehensivePanelController
            routeTrackPortionsInfoComprehensivePanelController;
    // Detail The complete RT Track panel associated to the route.
    private CompleteRouteTrackPanelController
            completeRouteTrackPanelController;
    // Detail panel associated to the OTS route.
    private OtsCreatePanelController
            otsCreatePanelController;
    // Detail panel associated to the RT vertical limits.
    private RtVerticalLimitsPanelController
            rtVerticalLimitsPanelController;

    /**
     * OTS routes saved in this editing session. saveSucceeded appends each saved OTS here, and
     * plotForPreviewForSummary draws one adapter per entry. setSummaryEntries replaces the
     * reference itself, so the caller's list is shared and later additions go into it.
     */
    private java.util.List<OtsRoute> otsSummaryEntries = new ArrayList<>();
    /**
     * When non-null, getLockTask and getUnlockTask return the OTS-specific edit and unlock tasks
     * instead of the inherited ones. It is set through setPreviousOtsInstance, which
     * displayOtsRouteCreation calls.
     */
    private OtsRoute otsBeingEdited = null;
    /**
     * Route in which all portions have been expanded.
     */
    private Route expandedRoute = null;
    /**
     * Created in initToolPanelController. refreshDetailViewState, getToolPanel and
     * destroyToolPanelController dereference it, so that initialisation has to come first.
     */
    private RtButtonPanel toolPanel;
    /**
     * Created on the first legend click and then reused, so repeated clicks show the same dialog
     * instead of stacking new ones.
     */
    private LegendDialog legendDialog;
    private AbstractAction expandAllPortionsAction;
    /**
     * Adapters drawn by the last summary plot. unplot removes them from the map, and
     * plotForPreviewForSummary replaces the list with a new one.
     */
    private java.util.List<AMapAdapter> plotSummaryAdapters = new ArrayList<>();
    /**
     * The three listeners are kept in fields so that destroyToolPanelController can remove the
     * exact instances that were added; a new anonymous listener would not match.
     */
    private ActionListener descriptionActionListener;
    private ActionListener legendActionListener;
    private ActionListener verticalLimitsActionListener;

    /**
     * @see selveria.cfmu.chmi.controller.EnvObjectController#initDetailViewActions()
     */
    @Override
    protected void initDetailViewActions() {
        // Created before the child actions are registered, because registerChildActions passes it
        // as a popup action. refreshDetailViewState enables it and doStateChanged drops it on
        // disposal.
        expandAllPortionsAction = new ExpandAllPortionsAction();
    }

    /**
     * Constructor.
     * @param parent list edition controller concerned with RTs.
     */
    public RtEditionControllerImpl(EnvObjectListEditionControllerStub parent) {
        // The route context is fixed for this controller; the parent list controller is only
        // handed to the OTS creation child.
        super(EnvObjectTypeContext.RT);
        // otsCreatePanelController must already be non-null here, so it has to be created while
        // the superclass constructor runs. The field has no initializer, so Java does not reset a
        // value set at that time.
        otsCreatePanelController.setParentController(parent);
    }

    /**
     * @see selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl#makeStateCopy(selveria.cfmu.cua.domain.env.EnvObjectState)
     */
    @Override
    protected EnvObjectState makeStateCopy(EnvObjectState fromState) {
            // The branch follows the subtype of the route being edited, not fromState. A fromState
            // of another family fails the cast with ClassCastException. All four branches copy the
            // same way; the casts only check the type.
            final Route obj = getObject();
            EnvObjectState state = null;

            switch (Route
                .discriminator(obj)) {
                        case _env_rt_Route:
                            state = (RouteState) fromState.copy();
                                break;
                        case _env_rt_EnRoute:
                            state = (EnRouteState) fromState.copy();
                                break;
                        case _env_rt_OtsRoute:
                            state = (OtsRouteState) fromState.copy();
                                break;
                        case _env_rt_TerminalProcedureRoute:
                            state = (TerminalProcedureRouteState) fromState.copy();
                                break;
                        default:
                                // Any route discriminator outside the four families is rejected
                                // instead of returning a null copy.
                                throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
                }
            return state;
    }

    /**
     * @see selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl#makeObjectCopy(selveria.cfmu.cua.domain.env.EnvObject)
     */
    @Override
    protected Route makeObjectCopy(Route fromObject) {
            // Every accepted branch calls copy(); the switch only ensures the route belongs to one
            // of the four known families and rejects anything else.
            Route object = null;

            switch (Route
                .discriminator(fromObject)) {
                        case _env_rt_Route:
                            object = fromObject.copy();
                                break;
                        case _env_rt_EnRoute:
                            object = fromObject.copy();
                                break;
                        case _env_rt_OtsRoute:
                            object = fromObject.copy();
                                break;
                        case _env_rt_TerminalProcedureRoute:
                            object = fromObject.copy();
                                break;
                        default:
                                throw new IllegalArgumentException("Illegal type: " + fromObject.getClass().getName());
                }
            return object;
    }

    /**
     * @see selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl#comparedObjectsEquals(selveria.cfmu.cua.domain.env.EnvObject,
     * selveria.cfmu.cua.domain.env.EnvObject)
     */
    @Override
    protected boolean comparedObjectsEquals(final Route o1, final Route o2) {
        // Route equality is delegated to the domain object's equals; this class adds no
        // field-by-field rule.
        return o1.equals(o2);
    }

    /**
     * @see selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl#makeStateArray(selveria.cfmu.cua.domain.env.EnvObject,
     * int)
     */
    @Override
    protected EnvObjectState[] makeStateArray(final Route obj, final int size) {
            // Returns an empty array of the most specific state type so that callers can pass it
            // to List.toArray and cast the result. Example: an air route with size 3 gives new
            // AirRouteState[3], so a later (AirRouteState[]) cast succeeds, whereas an
            // EnvObjectState[] would throw ClassCastException. A SID of size 3 gives
            // TerminalProcedureSidRouteState[3].
            EnvObjectState[] states = null;

            switch (Route
                .discriminator(obj)) {
                            case _env_rt_Route:
                                states = new RouteState[size];
                                break;
                            case _env_rt_EnRoute:
                                // Among en-routes only the air-route variant gets its own state
                                // array type; every other en-route subtype shares EnRouteState[].
                                switch (EnRoute
                                    .discriminator( ( (EnRoute) EnRoute.class.cast(obj)))) {
                                                case _env_rt_AirRoute:
                                                    states = new AirRouteState[size];
                                                        break;
                                                default:
                                                    states = new EnRouteState[size];
                                                        break;
                                        }
                                break;
                            case _env_rt_OtsRoute:
                                states = new OtsRouteState[size];
                                break;
                            case _env_rt_TerminalProcedureRoute:
                                // SID, STAR and IAP each get their own state array type; any other
                                // terminal procedure discriminator falls back to the base terminal
                                // state type.
                                switch (TerminalProcedureRoute
                                    .discriminator( ( (TerminalProcedureRoute) TerminalProcedureRoute.class.cast(obj)))) {
                                                case _env_rt_SidRoute:
                                                    states = new TerminalProcedureSidRouteState[size];
                                                        break;
                                                case _env_rt_StarRoute:
                                                    states = new TerminalProcedureStarRouteState[size];
                                                        break;
                                                case _env_rt_IapRoute:
                                                    states = new TerminalProcedureIapRouteState[size];
                                                        break;
                                                default:
                                                    states = new TerminalProcedureRouteState[size];
                                                        break;
                                        }
                                break;
                            default:
                                throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
                    }
            return states;
    }

    /**
     * @see selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl#comparedStatesEquals(selveria.cfmu.cua.domain.env.EnvObjectState,
     * selveria.cfmu.cua.domain.env.EnvObjectState)
     */
    @Override
    protected boolean comparedStatesEquals(final EnvObjectState o1, final EnvObjectState o2) {
            // The cast follows the edited route's family, so o1 must be a state of that family or
            // the cast throws. o2 is passed to equals unchecked.
            final Route obj = getObject();

            switch (Route
                .discriminator(obj)) {
                            case _env_rt_Route:
                                return ( (RouteState) o1).equals(o2);
                            case _env_rt_EnRoute:
                                return ( (EnRouteState) o1).equals(o2);
                            case _env_rt_OtsRoute:
                                return ( (OtsRouteState) o1).equals(o2);
                            case _env_rt_TerminalProcedureRoute:
                                return ( (TerminalProcedureRouteState) o1).equals(o2);
                            default:
                                throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
                    }
    }

    /**
     * @see selveria.cfmu.chmi.controller.EnvObjectController#createNewState(Period,
     * EnvObjectState)
     */
    @Override
    protected EnvObjectState createNewState(Period period, EnvObjectState fromState) {
            // The new state is a copy of fromState with the given period, merged into the route's
            // state array. Each branch walks the existing states in order and puts the new state
            // just before any existing state whose start equals the new state's end; if none
            // matches, it goes last. Example: states starting at 100 and 200 plus a new period
            // ending at 200 give [100, new, 200]; a new period ending at 300 gives [100, 200,
            // new].
            final Route obj = getObject();
            final EnvObjectState state = makeStateCopy(fromState);
            state.setPeriod(period);
            final List< EnvObjectState> orderedList = new ArrayList<>();

            // AirRoute must be tested before EnRoute: an air route is also an EnRoute, and only
            // this branch builds the AirRouteState[] that the cast needs.
            if (obj instanceof AirRoute) {
                    for (final EnRouteState existingState :
                                ( (AirRoute) obj).getStates()) {
                            // getTime compares instants in milliseconds, so only an exact match of
                            // end and start counts as adjacent.
                            if (existingState.getPeriod().getStart().getTime() ==
                                        state.getPeriod().getEnd().getTime()) {
                                    orderedList.add(state);
                            }
                            orderedList.add(existingState);
                    }
                    // The new state goes last only when the loop did not insert it already, so the
                    // state is not added twice in the matched case.
                    if (!orderedList.contains(state)) {
                            orderedList.add(state);
                    }
                    ( (AirRoute) obj).setStates( (AirRouteState[]) orderedList
                                .toArray(makeStateArray(obj, orderedList.size())));
            } else if (obj instanceof EnRoute) {
                    for (final EnRouteState existingState :
                                ( (EnRoute) obj).getStates()) {
                            if (existingState.getPeriod().getStart().getTime() ==
                                        state.getPeriod().getEnd().getTime()) {
                                    orderedList.add(state);
                            }
                            orderedList.add(existingState);
                    }
                    if (!orderedList.contains(state)) {
                            orderedList.add(state);
                    }
                   ( (EnRoute) obj).setStates( (EnRouteState[]) orderedList
                                .toArray(makeStateArray(obj, orderedList.size())));
            } else if (obj instanceof TerminalProcedureRoute) {
                    // Terminal Procedure
                    if (obj instanceof SidRoute) {
                            // Each terminal procedure subtype repeats the same insertion but reads
                            // and writes its own typed state array.
                            for (final TerminalProcedureSidRouteState existingState :
                                        ( (SidRoute) obj).getStates()) {
                                    if (existingState.getPeriod().getStart().getTime() ==
                                                state.getPeriod().getEnd().getTime()) {
                                            orderedList.add(state);
                                    }
                                    orderedList.add(existingState);
                            }
                            if (!orderedList.contains(state)) {
                                    orderedList.add(state);
                            }
                            ( (SidRoute) obj).setStates( (TerminalProcedureSidRouteState[]) orderedList
                                        .toArray(makeStateArray(obj, orderedList.size())));
                    } else if (obj instanceof StarRoute) {
                            for (final TerminalProcedureStarRouteState existingState :
                                        ( (StarRoute) obj).getStates()) {
                                    if (existingState.getPeriod().getStart().getTime() ==
                                                state.getPeriod().getEnd().getTime()) {
                                            orderedList.add(state);
                                    }
                                    orderedList.add(existingState);
                            }
                            if (!orderedList.contains(state)) {
                                    orderedList.add(state);
                            }
                            ( (StarRoute) obj).setStates( (TerminalProcedureStarRouteState[]) orderedList
                                        .toArray(makeStateArray(obj, orderedList.size())));
                    } else if (obj instanceof IapRoute) {
                            for (final TerminalProcedureIapRouteState existingState :
                                        ( (IapRoute) obj).getStates()) {
                                    if (existingState.getPeriod().getStart().getTime() ==
                                                state.getPeriod().getEnd().getTime()) {
                                            orderedList.add(state);
                                    }
                                    orderedList.add(existingState);
                            }
                            if (!orderedList.contains(state)) {
                                    orderedList.add(state);
                            }
                            ( (IapRoute) obj).setStates( (TerminalProcedureIapRouteState[]) orderedList
                                        .toArray(makeStateArray(obj, orderedList.size())));
                    }
                    // Runs only for terminal procedures, after the new state is in place; it
                    // schedules a runway refresh from the connected aerodrome.
                    postCreationModification();
            } else if (obj instanceof OtsRoute) {
                    for (final OtsRouteState existingState :
                                ( (OtsRoute) obj).getStates()) {
                            // Same insertion rule as the en-route branches, applied to OTS states.
                            if (existingState.getPeriod().getStart().getTime() ==
                                        state.getPeriod().getEnd().getTime()) {
                                    orderedList.add(state);
                            }
                            orderedList.add(existingState);
                    }
                    if (!orderedList.contains(state)) {
                            orderedList.add(state);
                    }
                    ( (OtsRoute) obj).setStates( (OtsRouteState[]) orderedList
                                .toArray(makeStateArray(obj, orderedList.size())));
            }
             // Returns the same instance that was inserted into the route, so later changes to it
             // show up in the route.
             return state;
    }

    /**
     * Creates an empty route header.
     * @param object the object
     * @return the newly created header
     */
    @Override
    protected RouteHeader createRefForObject(final Route object) {
            // The header is created empty; the route argument is not read.
            final RouteHeader header = new RouteHeader();
            return header;
    }

    @Override
    protected DetailPanel getDetailPanel() {
        // Null until initDetailViewProperties has run.
        return view;
    }

    /**
     * Get the update object.
     * @param object the object
     * @return the live update object
     */
    @Override
    protected RouteUpdate getLiveUpdate(final Route object) {
            // Two passes over the route subtype: the first creates the typed update object and
            // copies the identifiers, the second fills in the state updates. A plain Route has no
            // case in either switch and ends in IllegalArgumentException.
            RouteUpdate o = null;

            switch (Route
                        .discriminator(object)) {
                        case _env_rt_EnRoute:
                            // The en-route update class follows the subtype. For en-routes both
                            // the identifier and the business id are taken from the ICAO id.
                            switch (EnRoute
                                    .discriminator( ( (EnRoute) EnRoute.class.cast(object)))) {
                                                case _env_rt_AirRoute:
                                                    o = new AirRouteUpdate();
                                                        break;
                                                case _env_rt_EnRoute:
                                                        o = new EnRouteUpdate();
                                                        break;
                                                case _env_rt_PtsRoute:
                                                        o = new PtsRouteUpdate();
                                                        break;
                                                case _env_rt_SstRoute:
                                                        o = new SstRouteUpdate();
                                                        break;
                                        }
                                ( (EnRouteUpdate) o).setIcaoId( ( (EnRoute) object).
                                        getIcaoId());
                                ( (EnRouteUpdate) o).setBid( ( (EnRoute) object).
                                        getIcaoId());
                                break;
                        case _env_rt_OtsRoute:
                                // OTS updates also take both identifier and business id from the
                                // ICAO id.
                                o = new OtsRouteUpdate();
                                ( (OtsRouteUpdate) o).setIcaoId( ( (OtsRoute) object).
                                        getIcaoId());
                                ( (OtsRouteUpdate) o).setBid( ( (OtsRoute) object).
                                        getIcaoId());
                                break;
                        case _env_rt_TerminalProcedureRoute:
                                // For terminal procedures the business id is the ICAO id when
                                // present, otherwise the non-ICAO id. Example: ICAO id null and
                                // non-ICAO id "N1" give business id "N1"; if both are set, the
                                // ICAO id wins.
                                switch (TerminalProcedureRoute
                                        .discriminator( ( (TerminalProcedureRoute) TerminalProcedureRoute.class.
                                        cast(object)))) {
                                                case _env_rt_SidRoute:
                                                        o = new SidRouteUpdate();
                                                        break;
                                                case _env_rt_StarRoute:
                                                        o = new StarRouteUpdate();
                                                        break;
                                                case _env_rt_IapRoute:
                                                        o = new IapRouteUpdate();
                                                        break;
                                                case _env_rt_TerminalProcedureRoute:
                                                        o = new TerminalProcedureRouteUpdate();
                                                        break;
                                        }
                                ( (TerminalProcedureRouteUpdate) o).setIcaoId( ( (TerminalProcedureRoute) object).
                                        getIcaoId());
                                ( (TerminalProcedureRouteUpdate) o).setNonIcaoId( ( (TerminalProcedureRoute)
                                        object).getNonIcaoId());
                                ( (TerminalProcedureRouteUpdate) o).setBid( ( (TerminalProcedureRoute) object).
                                        getIcaoId() == null ?  ( (TerminalProcedureRoute) object).getNonIcaoId() :
                                            ( (TerminalProcedureRoute) object).getIcaoId());
                                break;
                        default:
                                throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
                    }
            // The uid is copied after either branch so that every update refers to the same object
            // as the edited route.
            o.setUid(object.getUid());

            // Collects only the state diffs that UpdateStateChecker accepts; unchanged or rejected
            // states are left out.
            final List< AbstractRouteStateUpdate> stateUpdates = new ArrayList<>();

            switch (Route
                        .discriminator(object)) {
                        case _env_rt_EnRoute:
                            // States are paired with the backup by index, so the backup must have
                            // at least as many states, in the same order; a state added after the
                            // backup was taken has no partner and throws
                            // ArrayIndexOutOfBoundsException.
                            for (int i = 0; i < ( (EnRoute) object).getStates().length; i++) {
                                AbstractRouteStateUpdate stateUpdate =
                                            getLiveUpdateState( ( (EnRoute) object).getStates()[i],
                                                                    ( (EnRoute) getBackup()).getStates()[i]);
                                if (stateUpdate != null) {
                                        stateUpdates.add(stateUpdate);
                                }
                            }
                            ( (EnRouteUpdate) o).setStates(createTypedLiveUpdateArray(stateUpdates
                                            .toArray(new AbstractRouteStateUpdate[stateUpdates.size()])));
                                break;
                        // An OTS update carries only the latest state, built whole rather than
                        // compared with the backup. It is kept only when it has route info with at
                        // least one entry; otherwise the OTS update has an empty state array.
                        case _env_rt_OtsRoute: {
                            final List< OtsRouteStateUpdate> otsStateUpdates = new ArrayList<>();
                            final OtsRouteStateUpdate stateUpdate =
                                        getLiveUpdateOtsState(OtsRouteHelper.getLatestOtsRouteState(getDataRelease(),
                                            ( (OtsRoute) object)));
                            if (stateUpdate != null &&
                                        stateUpdate.getOtsRouteInfo() != null &&
                                        stateUpdate.getOtsRouteInfo().getValue().length > 0) {
                                    otsStateUpdates.add(stateUpdate);
                            }
                            ( (OtsRouteUpdate) o).setStates(otsStateUpdates
                                        .toArray(new OtsRouteStateUpdate[otsStateUpdates.size()]));
                                break;
                        }
                        // Within the terminal family the actual route subtype picks which
                        // getStates to read; the state diffs share one update element type.
                        case _env_rt_TerminalProcedureRoute:
                            // Terminal Procedure
                            if (object instanceof SidRoute) {
                                    for (int i = 0; i < ( (SidRoute) object).getStates().length; i++) {
                                            final AbstractRouteStateUpdate stateUpdate =
                                                        getLiveUpdateState( ( (SidRoute) object).getStates()[i],
                                                                                ( (SidRoute) getBackup()).getStates()[i]);
                                            if (stateUpdate != null) {
                                                    stateUpdates.add(stateUpdate);
                                            }
                                    }
                                    ( (TerminalProcedureRouteUpdate) o).setStates(
                                                createTypedLiveUpdateArray(stateUpdates
                                            .toArray(new AbstractRouteStateUpdate[stateUpdates.size()])));
                                    // This break leaves the switch, not just the if, so a SID
                                    // never reaches the STAR and IAP tests below.
                                    break;
                            }
                            if (object instanceof StarRoute) {
                                    for (int i = 0; i < ( (StarRoute) object).getStates().length; i++) {
                                            final AbstractRouteStateUpdate stateUpdate =
                                                        getLiveUpdateState( ( (StarRoute) object).getStates()[i],
                                                                                ( (StarRoute) getBackup()).getStates()[i]);
                                            if (stateUpdate != null) {
                                                    stateUpdates.add(stateUpdate);
                                            }
                                    }
                                    ( (TerminalProcedureRouteUpdate) o).setStates(
                                                createTypedLiveUpdateArray(stateUpdates
                                            .toArray(new AbstractRouteStateUpdate[stateUpdates.size()])));
                                    break;
                            }
                            // The IAP test has no break of its own; the break after it ends the
                            // whole terminal case.
                            if (object instanceof IapRoute) {
                                    for (int i = 0; i < ( (IapRoute) object).getStates().length; i++) {
                                            final AbstractRouteStateUpdate stateUpdate =
                                                        getLiveUpdateState( ( (IapRoute) object).getStates()[i],
                                                                                ( (IapRoute) getBackup()).getStates()[i]);
                                            if (stateUpdate != null) {
                                                    stateUpdates.add(stateUpdate);
                                            }
                                    }
                                    ( (TerminalProcedureRouteUpdate) o).setStates(
                                                createTypedLiveUpdateArray(stateUpdates
                                            .toArray(new AbstractRouteStateUpdate[stateUpdates.size()])));
                            }
                                break;
                        default:
                                throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
                    }
            return o;
    }

    /**
     * Copies the diffs into an array whose runtime type is EnRouteStateUpdate[] or
     * TerminalProcedureRouteStateUpdate[], which is what the callers' setStates expects. Storing
     * an element of another type throws ArrayStoreException. Null input returns null, and empty
     * input gives an empty typed array.
     */
    private AbstractRouteStateUpdate[] createTypedLiveUpdateArray(final AbstractRouteStateUpdate[] updates) {
            Object[] os = null;

            if (updates != null) {
                    final int size = updates.length;
                    // The array type follows the edited route, not the updates, so this must be
                    // called while getObject() holds the route the updates came from.
                    switch (Route
                                .discriminator( (Route) getObject())) {
                                case _env_rt_EnRoute:
                                        os = new EnRouteStateUpdate[size];
                                        break;
                                case _env_rt_TerminalProcedureRoute:
                                        os = new TerminalProcedureRouteStateUpdate[size];
                                        break;
                                default:
                                        throw new IllegalArgumentException("Illegal type: " +
                                                    ( (Route) getObject()).getClass().getName());
                        }
                    for (int i = 0; i < size; i++) {
                            os[i] = updates[i];
                    }
            }
            // The cast succeeds because the created array's component type is a subtype of
            // AbstractRouteStateUpdate.
            return (AbstractRouteStateUpdate[]) os;
    }

    /**
     * Get the route state live update.
     * @param state the state.
     * @param backup  the backup state.
     * @return the route state live update, or null if the check fails.
     */
    private static AbstractRouteStateUpdate getLiveUpdateState(final AbstractRouteState state,
                                                                                                                final AbstractRouteState backup) {
            // Builds one state update by comparing each editable collection of state with the same
            // collection of backup through UpdateHelper. Only route states are accepted; the inner
            // switch picks the en-route or terminal procedure field set.
            AbstractRouteStateUpdate o = null;

            switch (AbstractRouteState
                        .discriminator(state)) {
                        case _env_rt_RouteState:
                            switch (RouteState.discriminator( (RouteState) RouteState.class.cast(state))) {
                                case _env_rt_EnRouteState:
                                    o = new EnRouteStateUpdate();
                                    ( (EnRouteStateUpdate) o).setCompleteTrack(
                                                UpdateHelper.getRoutePointRefArrayUpdate(state.getCompleteTrack(),
                                                                                                                    backup.getCompleteTrack()));
                                    ( (EnRouteStateUpdate) o).setRoutePortions(
                                                UpdateHelper.getRouteCdrUpdateArrayUpdate( ( (EnRouteState) state).getRoutePortions(),
                                                                                                                    ( (EnRouteState) backup).getRoutePortions()));
                                    ( (EnRouteStateUpdate) o).setTrackPortionsDown(
                                                UpdateHelper.getTrackPortionArrayUpdate( (RouteTrackPortion[]) ( (EnRouteState) state).getTrackPortionsDown(),
                                                                                                                     (RouteTrackPortion[]) ( (EnRouteState) backup).getTrackPortionsDown()));
                                    ( (EnRouteStateUpdate) o).setTrackPortionsUp(
                                                UpdateHelper.getTrackPortionArrayUpdate( (RouteTrackPortion[]) ( (EnRouteState) state).getTrackPortionsUp(),
                                                                                                                    (RouteTrackPortion[]) ( (EnRouteState) backup).getTrackPortionsUp()));
                                    ( (EnRouteStateUpdate) o).setVlPortions(
                                                UpdateHelper.getVerticalLimitPortionArrayUpdate( ( (EnRouteState) state).getVlPortions(),
                                                                                                                            ( (EnRouteState) backup).getVlPortions()));
                                        break;
                                case _env_rt_TerminalProcedureRouteState:
                                    // Terminal diffs cover aerodrome runways instead of complete
                                    // track and CDR portions, plus both track-portion directions
                                    // and vertical limits.
                                    o = new TerminalProcedureRouteStateUpdate();
                                    ( (TerminalProcedureRouteStateUpdate) o).setAerodromeRunways(
                                                UpdateHelper.setAerodromeRunwaysUpdate( ( (TerminalProcedureRouteState) state).getAerodromeRunways(),
                                                                                                                    ( (TerminalProcedureRouteState) backup).getAerodromeRunways()));
                                    ( (TerminalProcedureRouteStateUpdate) o).setTrackPortionsDown(
                                                UpdateHelper.getTrackPortionArrayUpdate( (RouteTrackPortion[]) ( (TerminalProcedureRouteState)
                                                                                                                    state).getTrackPortionsDown(),
                                                                                                                    (RouteTrackPortion[]) ( (TerminalProcedureRouteState) backup).getTrackPortionsDown()));
                                    ( (TerminalProcedureRouteStateUpdate) o).setTrackPortionsUp(
                                                UpdateHelper.getTrackPortionArrayUpdate( (RouteTrackPortion[]) ( (TerminalProcedureRouteState)
                                                                                                                    state).getTrackPortionsUp(),
                                                                                                                    (RouteTrackPortion[]) ( (TerminalProcedureRouteState) backup).getTrackPortionsUp()));
                                    ( (TerminalProcedureRouteStateUpdate) o).setVlPortions(
                                                UpdateHelper.getVerticalLimitPortionArrayUpdate( ( (TerminalProcedureRouteState) state).getVlPortions(),
                                                                                                                            ( (TerminalProcedureRouteState) backup).getVlPortions()));
                                        break;
                            }
                            // The period comes from the edited state, not from the backup, so a
                            // changed period is what the update carries.
                            o.setPeriod(state.getPeriod());
                                break;
                        default:
                                throw new IllegalArgumentException("Illegal type: " + state.getClass().getName());
                    }
            // The result is dropped to null when UpdateStateChecker rejects it, and getLiveUpdate
            // skips null results.
            return UpdateStateChecker.check(o) ? o : null;
    }

    /**
     * Get the RT State OTS live update.
     * @param state the OTS state.
     * @return the RT state OTS live update.
     */
    private static OtsRouteStateUpdate getLiveUpdateOtsState(final OtsRouteState state) {
            // Builds the whole OTS state rather than a diff: direction and route info are
            // converted as they are, with no backup argument.
            final OtsRouteStateUpdate o = new OtsRouteStateUpdate();
            final Period per = new Period();
            per.setStart(state.getPeriod().getStart());
            // The update's period runs from the state's start to ETERNITY, so it has no end
            // whatever the state's own end is. Example: a state from S to E becomes S to ETERNITY.
            per.setEnd(DateHelper.ETERNITY);
            o.setPeriod(per);
            o.setOtsDirection(UpdateHelper.getOtsDirectionUpdate(state.getOtsDirection()));
            o.setOtsRouteInfo(UpdateHelper.getOtsRouteInfoArrayUpdate(state.getOtsRouteInfo()));
            return o;
    }

    /**
     * @return EnvObjectState[] the states.
     * @see selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl#getStates()
     */
    @Override
    protected EnvObjectState[] getStates(final Route object) {
            // Reads the typed states of each family. A terminal procedure that is neither SID nor
            // STAR is cast to IapRoute, so any other terminal subtype would throw
            // ClassCastException here.
            if (object instanceof EnRoute) {
                    return ( (EnRoute) object).getStates();
            } else if (object instanceof TerminalProcedureRoute) {
                    if (object instanceof SidRoute) {
                            return ( (SidRoute) object).getStates();
                    } else if (object instanceof StarRoute) {
                            return ( (StarRoute) object).getStates();
                    } else {
                            return ( (IapRoute) object).getStates();
                    }
            } else if (object instanceof OtsRoute) {
                    return ( (OtsRoute) object).getStates();
            } else {
                    // Plain Route objects have no state accessor here and are rejected.
                    throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
            }
    }

    /**
     * @see selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl#makeCopyForCreation(selveria.cfmu.cua.domain.env.EnvObject,
     * selveria.cfmu.cua.domain.env.EnvObjectState, Period)
     */
    @Override
    protected Route makeCopyForCreation(final Route original,
                                                                                    final EnvObjectState originalState,
                                                                                    final Period period) {
            // The copy starts from a full backup, then its states are replaced by a single copy of
            // originalState carrying the new period.
            final Route copy = makeBackup(original);
            final EnvObjectState copyState = makeStateCopy(originalState);
            copyState.setPeriod(period);
            // The one-element array gets the original's most specific state type, so the casts
            // below succeed.
            final EnvObjectState[] states = makeStateArray(original, 1);
            states[0] = copyState;
            // The (EnRouteState[]) cast accepts both AirRouteState[] and EnRouteState[], since an
            // air route's array holds a subtype of EnRouteState.
            if (copy instanceof EnRoute) {
                    ( (EnRoute) copy).setStates( (EnRouteState[]) states);
            } else if (copy instanceof TerminalProcedureRoute) {
                    // The array from makeStateArray already has the subtype's component type; each
                    // element is cast into a fresh array of that subtype before being set on the
                    // copy.
                    final TerminalProcedureRouteState[] originalStateArray =
                                (TerminalProcedureRouteState[]) states;
                    if (copy instanceof SidRoute) {
                            final TerminalProcedureSidRouteState[] destinationStateArray =
                                        new TerminalProcedureSidRouteState[states.length];
                            for (int i = 0; i < states.length; i++) {
                                    destinationStateArray[i] =
                                                (TerminalProcedureSidRouteState) originalStateArray[i];
                            }
                            ( (SidRoute) copy).setStates(destinationStateArray);
                    } else if (copy instanceof StarRoute) {
                            final TerminalProcedureStarRouteState[] destinationStateArray =
                                        new TerminalProcedureStarRouteState[states.length];
                            for (int i = 0; i < states.length; i++) {
                                    destinationStateArray[i] =
                                                (TerminalProcedureStarRouteState) originalStateArray[i];
                            }
                            ( (StarRoute) copy).setStates(destinationStateArray);
                    } else if (copy instanceof IapRoute) {
                            final TerminalProcedureIapRouteState[] destinationStateArray =
                                        new TerminalProcedureIapRouteState[states.length];
                            for (int i = 0; i < states.length; i++) {
                                    destinationStateArray[i] =
                                                (TerminalProcedureIapRouteState) originalStateArray[i];
                            }
                            ( (IapRoute) copy).setStates(destinationStateArray);
                    }
            } else {
                    // OTS and plain routes cannot be copied for creation and end in
                    // IllegalArgumentException.
                    throw new IllegalArgumentException("Illegal type: " + original.getClass().getName());
            }
            return copy;
    }

    /**
     * @see selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl#makeBackup(selveria.cfmu.cua.domain.env.EnvObject)
     */
    @Override
    protected Route makeBackup(final Route object) {
            // The backup is the baseline that getLiveUpdate compares the edited states with, so it
            // must stay a separate copy of the object.
            Route backup = null;
            switch (Route
                        .discriminator(object)) {
                            case _env_rt_Route:
                                backup = object.copy();
                                break;
                            case _env_rt_EnRoute:
                                backup = object.copy();
                                break;
                            case _env_rt_OtsRoute:
                                backup = object.copy();
                                break;
                            case _env_rt_TerminalProcedureRoute:
                                backup = object.copy();
                                break;
                            default:
                                throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
                    }
            return backup;
    }

    /**
     * Non-OTS printing takes the restrictions loaded in the summary tab and expandedRoute, which
     * stays null until an expand-all result is displayed. OTS printing instead takes the editing
     * flag and the data release.
     */
    protected void doPrint(final IPrintService printService) {
        if (isOtsRoute() == false) {
                RtPrintingHelper helper = new RtPrintingHelper(getObject(),
                                                               summaryComprehensivePanelController.getRestrictions(),
                                                               expandedRoute);
                helper.print(printService);
        } else {
                OtsRtPrintingHelper helper = new OtsRtPrintingHelper( (OtsRoute) getObject(),
                                                                                                                      isEditingOrCreating(),
                                                                                                                      getDataRelease());
                helper.print(printService);
        }
   }

    /**
     * @see selveria.cfmu.chmi.controller.EnvObjectController#registerChildActions()
     */
    @Override
    protected void registerChildActions() {
            // The expand action is attached to the detail view's popup with true; it is created in
            // initDetailViewActions.
            registerPopupActionForComponent(
                        expandAllPortionsAction,
                        getView(),
                        true);
    }

    /**
     * @see selveria.cfmu.chmi.controller.EnvObjectController#initDetailViewProperties()
     */
    @Override
    protected void initDetailViewProperties() {
            // The view is created first because every child controller receives it in
            // initChildControllers.
            view = new RtDetailPanel();
            initChildControllers();
    }

    /**
     * Releases the references to child controllers once they are disposed.
     * @param controller the child controller
     * @see selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl#processChildControllerStateChange(EnvObjectPanelController,
     * UIControllerState, UIControllerState,
     * ControllerState, ControllerState)
     */
    @Override
    protected void processChildControllerStateChange(
                final EnvObjectPanelController< Route, RouteHeader, EnvObjectState, ?> controller,
                final UIControllerState previousUIState,
                final UIControllerState newUIState,
                final ControllerState previousState,
                final ControllerState newState) {
            // The superclass handles the state change first; only then are the references to
            // disposed children cleared here.
            super.processChildControllerStateChange(controller, previousUIState, newUIState,
                                                                                            previousState, newState);
            // Any child's disposal closes the point dialog while the complete track child still
            // exists. The disposed child's field is then nulled, so later calls through that
            // field, such as in completeEdition or refreshRouteTrack, need it non-null; the tool
            // panel listeners check for null.
            if (newState == ControllerState.DISPOSED) {
                    if (completeRouteTrackPanelController != null) {
                            completeRouteTrackPanelController.showPointDialog(false);
                    }
                    if (controller == rtVerticalLimitsPanelController) {
                            rtVerticalLimitsPanelController = null;
                    }
                    if (controller == rtEnRouteInfoPanelController) {
                            rtEnRouteInfoPanelController = null;
                    }
                    if (controller == terminalProcedureRouteInfoPanelController) {
                           terminalProcedureRouteInfoPanelController = null;
                    }
                    if (controller == summaryComprehensivePanelController) {
                            summaryComprehensivePanelController = null;
                    }
                    if (controller == routeTrackPortionsComprehensivePanelController) {
                            routeTrackPortionsComprehensivePanelController = null;
                    }
                    if (controller == routeTrackPortionsInfoComprehensivePanelController) {
                            routeTrackPortionsInfoComprehensivePanelController = null;
                    }
                    if (controller == completeRouteTrackPanelController) {
                            completeRouteTrackPanelController = null;
                    }
                    if (controller == otsCreatePanelController) {
                            otsCreatePanelController = null;
                    }
            }
    }

    /**
     * @see selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl#removeState(EnvObjectState)  (selveria.cfmu.cua.domain.env.EnvObjectState)
     */
    @Override
    protected void removeState(final EnvObjectState state) {
            // States are removed by identity (!=), so only the same instance is dropped; an equal
            // but distinct copy stays. AirRouteState is tested first so that air routes get an
            // AirRouteState[] back, since the en-route branch would also match it.
            if (state instanceof AirRouteState) {
                    final java.util.List<EnRouteState> orderedList = new ArrayList<>();
                    for (final EnRouteState existingState :
                                ( (EnRoute) getObject()).getStates()) {
                            if (existingState != state) {
                                        orderedList.add(existingState);
                            }
                    }
                    ( (EnRoute) getObject()).setStates(orderedList
                            .toArray(new AirRouteState[orderedList.size()]));
            } else if (state instanceof EnRouteState) {
                    // Plain en-route states are rebuilt into an EnRouteState[] with the same
                    // identity filter and the original order.
                    final java.util.List<EnRouteState> orderedList = new ArrayList<>();
                    for (final EnRouteState existingState :
                                ( (EnRoute) getObject()).getStates()) {
                            if (existingState != state) {
                                    orderedList.add(existingState);
                            }
                    }
                    ( (EnRoute) getObject()).setStates(orderedList
                            .toArray(new EnRouteState[orderedList.size()]));
            } else if (state instanceof TerminalProcedureRouteState) {
                // Terminal Procedure
                if (state instanceof TerminalProcedureSidRouteState) {
                            // Each terminal subtype rebuilds its own typed array, so the route's
                            // getStates keeps returning the subtype array.
                            final java.util.List<TerminalProcedureSidRouteState> orderedList = new ArrayList<>();
                            for (final TerminalProcedureSidRouteState existingState :
                                        ( (SidRoute) getObject()).getStates()) {
                                    if (existingState != state) {
                                            orderedList.add(existingState);
                                    }
                            }
                            ( (SidRoute) getObject()).setStates(orderedList
                                    .toArray(new TerminalProcedureSidRouteState[orderedList.size()]));
                } else if (state instanceof TerminalProcedureStarRouteState) {
                            final java.util.List<TerminalProcedureStarRouteState> orderedList = new ArrayList<>();
                            for (final TerminalProcedureStarRouteState existingState :
                                        ( (StarRoute) getObject()).getStates()) {
                                    if (existingState != state) {
                                            orderedList.add(existingState);
                                    }
                            }
                            ( (StarRoute) getObject()).setStates(orderedList
                                    .toArray(new TerminalProcedureStarRouteState[orderedList.size()]));
                } else if (state instanceof TerminalProcedureIapRouteState) {
                            final java.util.List<TerminalProcedureIapRouteState> orderedList = new ArrayList<>();
                            for (final TerminalProcedureIapRouteState existingState :
                                        ( (IapRoute) getObject()).getStates()) {
                                    if (existingState != state) {
                                            orderedList.add(existingState);
                                    }
                            }
                            ( (IapRoute) getObject()).setStates(orderedList
                                    .toArray(new TerminalProcedureIapRouteState[orderedList.size()]));
                }
            } else if (state instanceof OtsRouteState) {
                    // OTS states follow the same identity filter, so removing a state that is not
                    // in the array leaves it unchanged.
                    final java.util.List<OtsRouteState> orderedList = new ArrayList<>();
                    for (final OtsRouteState existingState :
                                ( (OtsRoute) getObject()).getStates()) {
                            if (existingState != state) {
                                    orderedList.add(existingState);
                            }
                    }
                    ( (OtsRoute) getObject()).setStates(orderedList.toArray(new OtsRouteState[orderedList.size()]));
            }
    }

    @Override
    protected void clearTransientFields() {
    }

    /**
     * @see selveria.cfmu.chmi.controller.env.query.rt.RtEditionController#completeEdition(java.lang.String,
     * int, int, EnvObjectHeader)
     */
    public void completeEdition(final String modelId,
                                int row,
                                int column,
                                EnvObjectHeader selectedEnvObject) {

        // For the aerodrome query the selection is passed on even when null, and the edition is
        // marked as performed with true.
        if (modelId.equals(TERMINAL_PROCEDURE_AD_QUERY)) {
            terminalProcedureRouteInfoPanelController.setAerodrome(selectedEnvObject);
            editionPerformed(true);
        } else if (modelId.equals(COMPLETE_ROUTE_TRACK)) {
            // A null selection becomes an empty POINT reference, so the row receives a blank point
            // instead of null before the edition is marked.
            completeRouteTrackPanelController.updateRouteRef
                        (selectedEnvObject == null ?
                                    ComplexModelObjectFactory
                                    .createEnvObjectRef(EnvObjectType.POINT) : selectedEnvObject, row);
            editionPerformed(true);
        } else if (selectedEnvObject != null) {
            if (modelId.equals(RT_TRACK_PORTIONS_FROM_QUERY_UP) ||
                        modelId.equals(RT_TRACK_PORTIONS_FROM_QUERY_DOWN) ||
                        modelId.equals(RT_TRACK_PORTIONS_TO_QUERY_UP) ||
                        modelId.equals(RT_TRACK_PORTIONS_TO_QUERY_DOWN) ||
                        modelId.equals(CDR_UPDATE_TABLE_FROM_QUERY) ||
                        modelId.equals(CDR_UPDATE_TABLE_TO_QUERY)) {
                    // Track portion and CDR update lookups share one controller, which tells them
                    // apart by modelId; no editionPerformed call is made here for them.
                    routeTrackPortionsComprehensivePanelController.completeEdition
                            (modelId, row, column, selectedEnvObject);
            } else if (modelId.equals(CDR_UPDATE_TABLE_INFO_FROM_QUERY) ||
                            modelId.equals(CDR_UPDATE_TABLE_INFO_TO_QUERY)) {
                    // CDR update info lookups go to the track portions info controller, which also
                    // uses modelId to pick the From or To column.
                    routeTrackPortionsInfoComprehensivePanelController
                            .completeEdition(modelId, row, column, selectedEnvObject);
            } else if (modelId.equals(RT_VL_FROM_QUERY) ||
                   modelId.equals(RT_VL_TO_QUERY)) {
                    rtVerticalLimitsPanelController
                            .completeEdition(modelId, row, column, selectedEnvObject);
            } else if (modelId.equals(OTS_POINTS_QUERY)) {
                    // The OTS point is written into the given row, then the edition is marked with
                    // false, unlike the true used by the aerodrome and complete track branches.
                    otsCreatePanelController.updateOtsPointAt(selectedEnvObject, row);
                    editionPerformed(false);
            }
        }
        // Called on every path, including a null selection or an unknown model id.
        fireActionAfterCompleteEdit();
    }

    /**
     * Marks the edition as performed when a child controller reports a
     * property change while editing or creating.
     * @param controller the child controller
     * {@inheritDoc}
     */
    @Override
    protected void processChildControllerPropertyChange(
                final EnvObjectPanelController< Route, RouteHeader, EnvObjectState, ?> controller) {
            // Child property changes count as an edit only while editing or creating; in display
            // mode they leave the controller state unchanged.
            if (isEditingOrCreating()) {
                    super.editionPerformed(false);
            }
    }

    /**
     * Initialize the child controllers.
     */
    private void initChildControllers() {

            // EnRoute Info Panel
            rtEnRouteInfoPanelController = new RtEnRouteInfoPanelController();
            // Each child gets the shared detail panel and is registered with true. Every child is
            // created and registered before any initPanel call below.
            rtEnRouteInfoPanelController.setView(view);
            registerChildController(rtEnRouteInfoPanelController, true);

            // TerminalProcedure Info Panel
            terminalProcedureRouteInfoPanelController = new TerminalProcedureRouteInfoPanelController();
            terminalProcedureRouteInfoPanelController.setView(view);
            registerChildController(terminalProcedureRouteInfoPanelController, true);

            // Summary Panel
            summaryComprehensivePanelController = new SummaryComprehensivePanelController();
            summaryComprehensivePanelController.setView(view);
            registerChildController(summaryComprehensivePanelController, true);

            // Route track Portions Panel
            routeTrackPortionsComprehensivePanelController = new RouteTrackPortionsComprehensivePanelController();
            routeTrackPortionsComprehensivePanelController.setView(view);
            registerChildController(routeTrackPortionsComprehensivePanelController, true);

            // Route track Portions Info Panel
            routeTrackPortionsInfoComprehensivePanelController =
                        new RouteTrackPortionsInfoComprehensivePanelController();
            routeTrackPortionsInfoComprehensivePanelController.setView(view);
            registerChildController(routeTrackPortionsInfoComprehensivePanelController, true);

            // The Route track complete
            completeRouteTrackPanelController = new CompleteRouteTrackPanelController();
            completeRouteTrackPanelController.setView(view);
            registerChildController(completeRouteTrackPanelController, true);

            // The OTS creation/edition
            otsCreatePanelController = new OtsCreatePanelController();
            otsCreatePanelController.setView(view);
            registerChildController(otsCreatePanelController, true);

            // The Vertical Limits panel
            rtVerticalLimitsPanelController = new RtVerticalLimitsPanelController();
            rtVerticalLimitsPanelController.setView(view);
            registerChildController(rtVerticalLimitsPanelController, true);

            //---------------------
            // Init all children
            //----------------------

            rtEnRouteInfoPanelController.initPanel();

            // From here on each child receives this controller in initPanel; the en-route info
            // child above is initialised without it.
            terminalProcedureRouteInfoPanelController.initPanel(this);

            summaryComprehensivePanelController.initPanel(this);

            routeTrackPortionsComprehensivePanelController.initPanel(this);

            routeTrackPortionsInfoComprehensivePanelController.initPanel(this);

            completeRouteTrackPanelController.initPanel(this);

            otsCreatePanelController.initPanel(this);

            // The last initPanel call is followed by a listener link: the terminal procedure info
            // controller listens to initial approach fix events from the complete track panel, so
            // both children must already exist.
            rtVerticalLimitsPanelController.initPanel(this);

            // Register the Aerodrome Info to the complete route track panel
            completeRouteTrackPanelController.addInitialApproachFixListener(
                                terminalProcedureRouteInfoPanelController);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initToolPanelController() {
        // A new button panel is built on each call; the three listeners are stored so
        // destroyToolPanelController can remove them.
        toolPanel = new RtButtonPanel();
        // Non-focusable buttons do not take keyboard focus when clicked, so focus stays where the
        // user was working.
        toolPanel.getLegendButton().setFocusable(false);
        toolPanel.getDescriptionButton().setFocusable(false);
        toolPanel.getVerticalLimitsButton().setFocusable(false);

        legendActionListener = new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // The legend dialog belongs to the desktop frame and is created once, then shown
                // again on later clicks.
                if (legendDialog == null) {
                    legendDialog =
                            new LegendDialog(DesktopManager.getInstance().getDesktopFrame());
                }
                legendDialog.setVisible(true);
            }
        };
        toolPanel.getLegendButton().addActionListener(legendActionListener);

        descriptionActionListener = new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // Guards against the complete track child having been disposed, which sets this
                // field to null.
                if (completeRouteTrackPanelController != null) {
                    completeRouteTrackPanelController.showPointDialog(true);
                }
            }
        };
        toolPanel.getDescriptionButton().addActionListener(descriptionActionListener);

        verticalLimitsActionListener = new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // Same guard for the vertical limits child, whose field is nulled when it is
                // disposed.
                if (rtVerticalLimitsPanelController != null) {
                    rtVerticalLimitsPanelController.showVerticalLimitsDialog(true);
                }
            }
        };
        toolPanel.getVerticalLimitsButton().addActionListener(verticalLimitsActionListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroyToolPanelController() {
        // Removes the listeners added in initToolPanelController; toolPanel must exist, so this
        // cannot run first.
        toolPanel.getDescriptionButton().removeActionListener(descriptionActionListener);
        toolPanel.getLegendButton().removeActionListener(legendActionListener);
        toolPanel.getVerticalLimitsButton().removeActionListener(verticalLimitsActionListener);
    }

    public void displayRestrictionsForSummary(java.util.List<EnvObjectHeader> restrictions) {
        // Passes the restrictions straight to the summary tab; that child must not have been
        // disposed.
        summaryComprehensivePanelController.loadRestrictionsForSummary(restrictions);
    }

    @Override
    protected JPanel getToolPanel() {
            return toolPanel;
    }

    /**
     * The UI is refreshed according to the global state of the edition
     * controller.
     */
    @Override
    protected void refreshDetailViewState() {
            // The superclass refresh runs first; the route-specific visibility rules below then
            // override it.
            super.refreshDetailViewState();
            ( (EnvDetailPanelContainer) getView()).getStatePanel().setVisible(!isOtsRoute());

            // Expand-all is offered only for an active, non-OTS route that is not being edited or
            // created.
            expandAllPortionsAction.setEnabled(isActive() && !isEditingOrCreating() && !isOtsRoute());
            // The three tool buttons are hidden when no route is loaded or when the route is an
            // OTS.
            toolPanel.getDescriptionButton().setVisible(getObject() != null && !isOtsRoute());
            toolPanel.getLegendButton().setVisible(getObject() != null && !isOtsRoute());
            toolPanel.getVerticalLimitsButton().setVisible(getObject() != null && !isOtsRoute());

    }

    /**
     * Builds the title from the route identifier and the edition mode.
     * @return the title
     */
    @Override
    public String getTitle() {
            // The title is "RT", the route identifier and the mode word. Example: an en-route with
            // ICAO id "X1" being edited with unsaved changes gives "RT X1 Modified"; the same
            // route without changes gives "RT X1 Edit".
            final StringBuffer buf = new StringBuffer("RT ");
            buf.append(extractTitleFromSubtype());
            buf.append(' ');
            // A mode outside the listed ones adds no word, leaving a trailing space after the
            // identifier.
            switch (getEditionMode()) {
                        case CREATING_LIVE:
                        case CREATING_PREP:
                                buf.append("Create");
                                break;
                        case EDITING_LIVE:
                        case EDITING_PREP:
                                buf.append(isChanged() ? "Modified" : "Edit");
                                break;
                        case NOT_EDITABLE:
                                buf.append("Display");
                                break;
                        default:
                        // do nothing
                    }
            return buf.toString();
    }

    /**
     * Extract the specialized header name that is going to be used
     * as title of the Internal frame window that holds this
     * controller.
     * @return the title without the prefix
     */
    private String extractTitleFromSubtype() {
            // With no route loaded the result is an empty string. A plain Route uses its business
            // id, en-routes and OTS use the ICAO id, and terminal procedures use the ICAO id or,
            // when it is null, the non-ICAO id.
            final Route obj = getObject();
            String ret = "";
            if (obj != null) {
                    switch (Route
                                .discriminator(obj)) {
                                    case _env_rt_Route:
                                                ret =  ( (Route) Route.class.cast(obj)).getBid();
                                            break;
                                    case _env_rt_EnRoute:
                                            ret =  ( (EnRoute) EnRoute.class.cast(obj)).
                                                getIcaoId();
                                            break;
                                    case _env_rt_OtsRoute:
                                            ret =  ( (OtsRoute) OtsRoute.class.cast(obj)).
                                                getIcaoId();
                                            break;
                                    case _env_rt_TerminalProcedureRoute:
                                            ret =  ( (TerminalProcedureRoute) TerminalProcedureRoute.class.cast(obj)).
                                                getIcaoId() == null ? ( (TerminalProcedureRoute)
                                                            TerminalProcedureRoute
                                                        .class.cast(obj)).getNonIcaoId()
                                                    : ( (TerminalProcedureRoute)
                                                        TerminalProcedureRoute.class.cast(obj)).getIcaoId();
                                            break;
                                    default:
                                            throw new IllegalArgumentException("Illegal type: " +
                                                        obj.getClass().getName());
                            }
            }
            return ret;
    }

    public String getNatId() {
        // Both OTS getters delegate to the OTS creation child and need it not to have been
        // disposed.
        return otsCreatePanelController.getNatId();
    }

    public Period getDailyActivationToBeDeleted() {
        return otsCreatePanelController.getDailyActivationToBeDeleted();
    }

    @Override
    protected AbstractTask<RtEditionControllerStub> getLockTask() {
        // An OTS opened for editing is locked through EditOtsTask, which also receives the DMR id
        // and the OTS instance; every other route uses the inherited lock task.
        if (otsBeingEdited != null) {
                return (AbstractTask) new EditOtsTask(
                        getBaseContext(),
                        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                        getDataRelease(),
                        getDmrId(),
                        getObjectRef(),
                        otsBeingEdited);
        }
        return super.getLockTask();
    }

    @Override
    protected AbstractTask<RtEditionControllerStub> getUnlockTask(boolean
        promptIfChanged,
                                                                       boolean shutDownAfterUnlock,
                                                                       boolean
                                                                       drChangeAfterUnlock) {
        // The OTS unlock takes the same three flags as the inherited task but no application
        // reference.
        if (otsBeingEdited != null) {
                return (AbstractTask) new UnlockOtsTask(getBaseContext(), getDataRelease(),
                                getObjectRef(),
                                promptIfChanged, shutDownAfterUnlock, drChangeAfterUnlock);
        }
        return super.getUnlockTask(promptIfChanged, shutDownAfterUnlock, drChangeAfterUnlock);
    }

    public java.util.List<OtsRoute> getSavedSummaryEntries() {
        // Returns the live list, so callers see, and can change, the entries that saveSucceeded
        // adds.
        return otsSummaryEntries;
    }

    public void setSummaryEntries(java.util.List<OtsRoute> entries) {
        otsSummaryEntries = entries;
    }

    @Override
    public void saveSucceeded() {
        // The superclass finishes its own save handling first; an OTS is then added to the session
        // summary, the view is refreshed and the creation child continues with the next step.
        super.saveSucceeded();
        if (getObject() instanceof OtsRoute) {
            otsSummaryEntries.add((OtsRoute) getObject());
            refreshViewContent();
            otsCreatePanelController.proceedWithOtsCreation();
        }
    }

    public void displayOtsRouteCreation(OtsRoute result, String dmrId, java.util.List<OtsRoute> summary) {
        // The route is recorded as the OTS being edited before the child shows it, so any lock or
        // unlock from then on uses the OTS tasks.
        setPreviousOtsInstance(result);
        otsCreatePanelController.displayOtsRouteCreation(result, dmrId, summary);
    }

    public void setPreviousOtsInstance(OtsRoute otsRoute) {
        otsBeingEdited = otsRoute;
    }

    @Override
    protected boolean canPrint() {
        // Adds nothing to the inherited print rule.
        return super.canPrint();
    }

    @Override
    protected boolean canUnlock() {
        // OTS routes cannot be unlocked through this controller.
        return super.canUnlock() && !isOtsRoute();
    }

    @Override
    protected boolean canPlot() {
        // Equivalent to: allowed by the superclass, and either not an OTS or not in a minor data
        // release.
        return super.canPlot() && (!isOtsRoute() || isOtsRoute() && !isInMinorDr());
    }

    @Override
    protected boolean canEdit() {
        // OTS routes are never editable through the normal edit path.
        return super.canEdit() && !isOtsRoute();
    }

    private boolean isOtsRoute() {
        return getObject() instanceof OtsRoute;
    }

    private boolean isEnRoute() {
        return getObject() instanceof EnRoute;
    }

    @Override
    protected AbstractTask<RtEditionControllerStub> getSaveTask(boolean shutdownAfterSave, boolean liveUpdate) {
        // The OTS save sends the whole route together with its live update; the liveUpdate flag is
        // not used on this path.
        if (isOtsRoute()) {
            return (AbstractTask) new SaveOtsTask(
                    getBaseContext().append(EnvContext.Save),
                    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                    getDataRelease(),
                    getObjectRef(),
                    getObject(),
                    getLiveUpdate(getObject()),
                    shutdownAfterSave);
        }
        return super.getSaveTask(shutdownAfterSave, liveUpdate);
    }

    @Override
    protected EnvObjectPanelController<Route, RouteHeader, EnvObjectState, ?>
    getControllerResponsibleForTab(Component tab) {
        // Maps a tab component of the detail panel to the child controller that owns it; a tab
        // whose child was disposed maps to null.
        final RtDetailPanel detail = (RtDetailPanel) view;

        // A null tab gives null rather than an exception.
        if (tab == null) {
                return null;
        }
        if (tab == detail.getEnRouteInfoPanel()) {
                return rtEnRouteInfoPanelController;
        } else if (tab == detail.getTerminalProcedureRouteInfoPanel()) {
                return terminalProcedureRouteInfoPanelController;
        } else if (tab == detail.getRtSummaryPanel()) {
                return summaryComprehensivePanelController;
        } else if (tab == detail.getRtTrackPortionsPanel()) {
                return routeTrackPortionsComprehensivePanelController;
        } else if (tab == detail.getRtTrackPortionsInfoPanel()) {
                return routeTrackPortionsInfoComprehensivePanelController;
        } else if (tab == detail.getRtCompleteRouteTrackPanel()) {
                return completeRouteTrackPanelController;
        } else if (tab == detail.getOtsCreateInfoPanel()) {
                return otsCreatePanelController;
        } else if (tab == detail.getVerticalLimitsPanel()) {
                return rtVerticalLimitsPanelController;
        }
            // A tab that is not one of the eight known panels is treated as a programming error.
            throw new RuntimeException("Impossible to associate tab to controller");
    }

    @Override
    protected int getStateToBeHighLighted(final ValidationContext error) {
            // OTS errors highlight no state, which the -1 signals.
            if (isOtsRoute()) {
                    return -1;
            }
            // When the error path starts with "states" and has more items, the first item's rank
            // is the index of the state in error; example: a rank of 2 highlights the third state.
            if (error.getItems().length > 1 &&
                        error.getItems()[0].getPropertyName().equals("states")) {
                    return error.getItems()[0].getRank();
            } else if (Route.discriminator(getObject()) != Route.Discriminator._env_rt_Route && Route.discriminator(
                        getObject()) != Route.Discriminator._env_rt_EnRoute) {
                    // Other routes highlight their last state, read from the subtype's own array.
                    // Example: four states give index 3; an empty array gives -1.
                    if (Route.discriminator(getObject()) == Route.Discriminator._env_rt_OtsRoute) {
                            return ( (OtsRoute) getObject()).getStates().length - 1;
                    }
                    else if (getObject() instanceof SidRoute) {
                        return ( (SidRoute) getObject()).getStates().length - 1;
                    } else if (getObject() instanceof StarRoute) {
                        return ( (StarRoute) getObject()).getStates().length - 1;
                    } else {
                        return ( (IapRoute) getObject()).getStates().length - 1;
                    }
            } else {
                    // Plain routes and en-routes reach this branch, which casts to EnRoute; a
                    // plain Route that is not an EnRoute would fail the cast.
                    return ( (EnRoute) getObject()).getStates().length - 1;
            }
    }

    @Override
    protected String getTabToBeHighlighted(final ValidationContext error) {
            // Picks a tab name from the error's property path. Errors inside a state have the path
            // "states", then the state attributes item, then the attribute; the third item picks
            // the tab. Example: states, attributes, vlPortions gives "Vertical Limits". Every path
            // not matched falls back to "Info".
            if (error.getItems().length > 0) {
                    final String firstProperty = error.getItems()[0].getPropertyName();

                    if (firstProperty.equals(RtEscErrors.EscPnUid)) {
                            return discriminateBetweenInfoPanels();
                    } else if (firstProperty.equals(RtEscErrors.EscPnAdditionalNomTemporalAttributes)) {
                            return discriminateBetweenInfoPanels();
                    } else if (firstProperty.equals("states") && error.getItems().length > 1) {
                            // Attribute paths are read only when they hold at least three items.
                            if (error.getItems().length > 2
                                        && error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnObjectStatesAttributes)) {
                                    if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnNote)) {
                                            return discriminateBetweenInfoPanels();
                                    } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnLength)) {
                                            return discriminateBetweenInfoPanels();
                                    } else if (error.getItems()[2].getPropertyName().equals(
                                            RtEscErrors.EscPnCompleteRouteTrack)) {
                                            // Complete track errors go to the "Info" tab for OTS
                                            // routes and to the complete track tab otherwise.
                                            return isOtsRoute() ? "Info" : "Complete route track";
                                    } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnVlPortions)) {
                                            return "Vertical Limits";
                                    } else if (error.getItems()[2].getPropertyName().equals(
                                            RtEscErrors.EscPnTrackPortionDown)) {
                                            return "Route track portions";
                                    } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnTrackPortionUp)) {
                                            return "Route track portions";
                                    } else if (error.getItems()[2].getPropertyName().equals(
                                            RtEscErrors.EscPnIsAircraftTypeRestricted)) {
                                            return "Info";
                                    } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnVirtualLength)) {
                                            return discriminateBetweenInfoPanels();
                                    } else if (error.getItems()[2].getPropertyName().equals(
                                            RtEscErrors.EscPnConnectingPoints)) {
                                            return "Info";
                                    } else if (error.getItems()[2].getPropertyName().equals(
                                            RtEscErrors.EscPnConnectingAerodrome)) {
                                            return "Info";
                                    } else if (error.getItems()[2].getPropertyName().equals(
                                            RtEscErrors.EscPnIsConnectedToAllRunways)) {
                                            return "Info";
                                    } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnSynonyms)) {
                                            return "Info";
                                    } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnAerodromeRunways)) {

                                            return "Info";
                                    } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnOtsDirection)) {
                                            return "Info";
                                    } else if (error.getItems()[2].getPropertyName().equals(
                                            RtEscErrors.EscPnActivations_ActivationPeriod)) {
                                            return "Info";
                                    } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnRouteCdrUpdates)) {
                                            return "Route track portions";
                                    }
                            } else if (error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnPeriod)) {
                                    // Errors on a state's period are shown on the info tab.
                                    return discriminateBetweenInfoPanels();
                            }
                    }
            }
            // Reached for empty paths and for any property that no branch above recognises.
            return discriminateBetweenInfoPanels();
    }

    private String discriminateBetweenInfoPanels() {
            // Both branches return "Info", so every caller gets the info tab whatever the subtype.
            if (Route.discriminator(getObject()) == Route.Discriminator._env_rt_Route) {
                    return "Info";
            }
            return "Info";
    }

    @Override
    protected String getVisualIdentifier() {
            // The map and other views identify the route by the same text as the title's
            // identifier part.
            return extractTitleFromSubtype();
    }

    public void refreshRouteTrack() {
        // Both children must still exist; the complete track is refilled before the terminal info
        // tab.
        completeRouteTrackPanelController.fillOrEmptyPanel();
        terminalProcedureRouteInfoPanelController.fillOrEmptyPanel();
    }

    @Override
    protected final AMapAdapter getMapAdapter() {
            // The adapter is created once and cached in the inherited mapAdapter field. It stays
            // null while there is no route or no current state, so callers must check for null.
            if (getObject() != null && getEnvObjectState() != null) {
                    if (mapAdapter == null) {
                            mapAdapter = new RtMapAdapter(getObject(), getEnvObjectState(), null);
                    }
                    return mapAdapter;
            }
            return null;
    }

    @Override
    protected final void plotForPreview() {
            // Earlier plots, including summary adapters, are removed before the preview is drawn.
            unplot();
            super.plotForPreview();
    }

    private java.util.List<AMapAdapter> getPlotSummaryAdapters() {
        return plotSummaryAdapters;
    }

    protected final void plotForPreviewForSummary() {
        // Clears the map first, then builds one adapter per saved OTS route from the last element
        // of its state array. Routes with no states are skipped, so three entries with one
        // stateless route give two adapters.
        unplot();
        java.util.List<OtsRoute> routes = getSavedSummaryEntries();
        plotSummaryAdapters = new ArrayList<>();
        for (OtsRoute route: routes) {
            if (route.getStates().length > 0) {
                plotSummaryAdapters.add(
                        new RtMapAdapter(route, route.getStates()[route.getStates().length - 1], null));
            }
        }
        // All summary adapters are plotted in one call with the creating flag and the data
        // release.
        ChmiControllerAccess
                .getChmiControllerImplInstance().getMapApplication().plotPreviewSummary(
                getBaseContext(), plotSummaryAdapters, isCreating(), getDataRelease());
    }

    @Override
    public void unplot() {
        // getMapAdapter may create the adapter here; only an adapter that already has a map object
        // proxy is unplotted.
        if (getMapAdapter() != null && getMapAdapter().getMapObjectProxy() != null) {
            ChmiControllerAccess
                    .getChmiControllerImplInstance().getMapApplication().unplot(
                    getBaseContext(), getMapAdapter());
        }
        // Summary adapters are unplotted as a group; the list itself is kept until the next
        // summary plot replaces it.
        if (getPlotSummaryAdapters().size() != 0) {
            ChmiControllerAccess
                    .getChmiControllerImplInstance().getMapApplication().unplot(
                    getBaseContext(), getPlotSummaryAdapters());
        }
    }

    private static boolean isEnvObjectRefValid(EnvObjectHeader ref) {
            // A reference counts as defined only when it is non-null and its business id is not
            // the empty string.
            return ref != null && !EnvObjectHeaderHelper.getBusinessId(ref).equals("");
    }

    @Override
    public ValidationReport preValidate() {
            // Checks, for each state, that track portions, complete track, CDR portions and
            // vertical limit portions are fully defined and lie on the state's complete track. OTS
            // routes skip the checks and get an empty report.
            final Route route = getObject();
            final RouteType type = RouteHelper.getRouteType(route.getClass());
            final ValidationReport report = ValidationReportHelper.createEmptyValidationReport(getObjectRef());
            if (type == RouteType.OTS) {
                    return report;
            }
            AbstractRouteState[] routeStates = null;
            // Reads the typed state array of the route type; only these six types are handled.
            switch(type) {
                case AR:
                                routeStates =  ( (AirRoute) route).getStates();
                                break;
                        case PTS:
                                routeStates =  ( (PtsRoute) route).getStates();
                                break;
                        case SID:
                                routeStates =  ( (SidRoute) route).getStates();
                                break;
                        case STAR:
                                routeStates =  ( (StarRoute) route).getStates();
                                break;
                        case IAP:
                                routeStates =  ( (IapRoute) route).getStates();
                                break;
                        case SST:
                                routeStates =  ( (SstRoute) route).getStates();
                                break;
                        default:
                                break;
                    }
            // Each failed check overwrites context and message, so only the last failure found in
            // scan order is reported, as a single error. Example: an undefined track portion in
            // state 0 and an off-track vertical limit in state 1 report only the vertical limit.
            ValidationContext[] context = null;
            String message = null;
            for (int i = 0; i < routeStates.length; i++) {
                    // The null test in the loop condition skips a state with no down portions
                    // instead of throwing.
                    for (int j = 0; routeStates[i].getTrackPortionsDown() != null &&
                                        j < routeStates[i].getTrackPortionsDown().length; j++) {
                            // Each portion end is tested for membership of the complete track.
                            // Example: complete track A, B, C and a portion from B to D fail on D.
                            if (!belongsToTheRouteTrack(
                                        routeStates[i].getTrackPortionsDown()[j].getFirstPoint(), routeStates[i])) {
                                    context = ValidationReportHelper
                                        .createValidationContext("states",
                                        RtEscErrors.EscPnObjectStatesAttributes,
                                        RtEscErrors.EscPnTrackPortionDown,
                                        RtEscErrors.EscPnTrackPortionDown_EndPoint);
                                    message =
                                                "In the Route Track Portions Down the Point " +
                                                EnvObjectHeaderHelper.getBusinessId(
                                                    routeStates[i].getTrackPortionsDown()[j].getFirstPoint()) +
                                                    " does not belong to the Route track.";
                            }
                            if (!belongsToTheRouteTrack(
                                        routeStates[i].getTrackPortionsDown()[j].getLastPoint(), routeStates[i])) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                                                                                                     RtEscErrors.
                                                                                                                             EscPnObjectStatesAttributes,
                                                                                                                     RtEscErrors.EscPnTrackPortionDown,
                                                                                                                     RtEscErrors.EscPnTrackPortionDown_EndPoint);
                                    message =
                                                "In the Route Track Portions Down the Point " +
                                                EnvObjectHeaderHelper.getBusinessId(
                                                    routeStates[i].getTrackPortionsDown()[j].getLastPoint()) +
                                                    " does not belong to the Route track.";
                            }
                            // The definition check runs after the membership checks, so for the
                            // same portion its message replaces an off-track message.
                            if (isEnvObjectRefValid(
                                        routeStates[i].getTrackPortionsDown()[j].getFirstPoint()) == false) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                                                                                                     RtEscErrors.
                                                                                                                             EscPnObjectStatesAttributes,
                                                                                                                     RtEscErrors.EscPnTrackPortionDown,
                                                                                                                     RtEscErrors.EscPnTrackPortionDown_EndPoint);
                                    message =
                                                "Track Portions Down not completely defined.";
                            } else if (isEnvObjectRefValid(routeStates[i].getTrackPortionsDown()[j]
                                                                                               .getLastPoint()) == false) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                                                                                                     RtEscErrors.
                                                                                                                             EscPnObjectStatesAttributes,
                                                                                                                     RtEscErrors.EscPnTrackPortionDown,
                                                                                                                     RtEscErrors.EscPnTrackPortionDown_EndPoint);
                                    message =
                                                "Track Portions Down not completely defined.";
                            }
                    }
                    // The up direction repeats the down checks with the up error paths.
                    for (int j = 0; routeStates[i].getTrackPortionsUp() != null &&
                                        j < routeStates[i].getTrackPortionsUp().length; j++) {
                            if (!belongsToTheRouteTrack(
                                        routeStates[i].getTrackPortionsUp()[j].getFirstPoint(), routeStates[i])) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                                                                                                     RtEscErrors.
                                                                                                                             EscPnObjectStatesAttributes,
                                                                                                                     RtEscErrors.EscPnTrackPortionUp,
                                                                                                                     RtEscErrors.EscPnTrackPortionUp_EndPoint);
                                    message =
                                                "In the Route Track Portions Up the Point " +
                                                EnvObjectHeaderHelper.getBusinessId(
                                                    routeStates[i].getTrackPortionsUp()[j].getFirstPoint()) +
                                                    " does not belong to the Route track.";
                            }
                            if (!belongsToTheRouteTrack(
                                        routeStates[i].getTrackPortionsUp()[j].getLastPoint(), routeStates[i])) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                                                                                                     RtEscErrors.
                                                                                                                             EscPnObjectStatesAttributes,
                                                                                                                     RtEscErrors.EscPnTrackPortionUp,
                                                                                                                     RtEscErrors.EscPnTrackPortionUp_EndPoint);
                                    message =
                                                "In the Route Track Portions Up the Point " +
                                                EnvObjectHeaderHelper.getBusinessId(
                                                    routeStates[i].getTrackPortionsUp()[j].getLastPoint()) +
                                                    " does not belong to the Route track.";
                            }
                            if (isEnvObjectRefValid(routeStates[i].getTrackPortionsUp()[j].getFirstPoint()) ==
                                        false) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                                                                                                     RtEscErrors.
                                                                                                                             EscPnObjectStatesAttributes,
                                                                                                                     RtEscErrors.EscPnTrackPortionUp,
                                                                                                                     RtEscErrors.EscPnTrackPortionUp_EndPoint);
                                    message =
                                                "Track Portions Up not completely defined.";
                            } else if (isEnvObjectRefValid(routeStates[i].getTrackPortionsUp()[j]
                                                                                           .getLastPoint()) == false) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                                                                                                     RtEscErrors.
                                                                                                                             EscPnObjectStatesAttributes,
                                                                                                                     RtEscErrors.EscPnTrackPortionUp,
                                                                                                                     RtEscErrors.EscPnTrackPortionUp_EndPoint);
                                    message =
                                                "Track Portions Up not completely defined.";
                            }
                    }
                    for (int j = 0; routeStates[i].getCompleteTrack() != null &&
                                        j < routeStates[i].getCompleteTrack().length; j++) {
                            // Each complete track entry must refer to a defined point. The rank of
                            // the fourth path item is set to j so the failing row can be located;
                            // example: an undefined third point sets rank 2.
                            if (isEnvObjectRefValid(
                                        routeStates[i].getCompleteTrack()[j].getUid()) == false) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                                                                                                     RtEscErrors.
                                                                                                                             EscPnObjectStatesAttributes,
                                                                                                                     RtEscErrors.EscPnCompleteRouteTrack,
                                                                                                                     RtEscErrors.EscPnCompleteRouteTrack_Uid);
                                    context[0].getItems()[3].setRank(j);
                                    message =
                                                "Route Track not completely defined.";
                            }
                    }
                    // CDR portions exist only on en-route states, so only PTS, AR and SST routes
                    // are cast to EnRouteState and checked.
                    if (type == RouteType.PTS ||
                            type == RouteType.AR ||
                            type == RouteType.SST) {
                        for (int j = 0; ( (EnRouteState) routeStates[i]).getRoutePortions() != null &&
                                        j < ( (EnRouteState) routeStates[i]).getRoutePortions().length; j++) {
                            if (!belongsToTheRouteTrack(( (EnRouteState) routeStates[i]).getRoutePortions()[j].
                                        getFirstPoint(), routeStates[i])) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                            RtEscErrors.EscPnObjectStatesAttributes,
                                            RtEscErrors.EscPnRouteCdrUpdates);
                                    message =
                                                "In the CDR Updates the Point " +
                                                EnvObjectHeaderHelper.getBusinessId(
                                                    ( (EnRouteState) routeStates[i]).getRoutePortions()[j].
                                                        getFirstPoint()) +
                                                    " does not belong to the Route track.";
                            }
                            if (!belongsToTheRouteTrack(( (EnRouteState) routeStates[i]).getRoutePortions()[j].
                                        getLastPoint(), routeStates[i])) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                            RtEscErrors.EscPnObjectStatesAttributes,
                                            RtEscErrors.EscPnRouteCdrUpdates);
                                    message =
                                                "In the CDR Updates the Point " +
                                                EnvObjectHeaderHelper.getBusinessId(
                                                    ( (EnRouteState) routeStates[i]).getRoutePortions()[j].
                                                        getLastPoint()) +
                                                    " does not belong to the Route track.";
                            }
                            // One message covers an undefined first or last point of a CDR
                            // portion.
                            if (isEnvObjectRefValid(( (EnRouteState) routeStates[i]).getRoutePortions()[j]
                                                                                  .getFirstPoint()) == false ||
                                                isEnvObjectRefValid(( (EnRouteState) routeStates[i])
                                                    .getRoutePortions()[j].getLastPoint()) == false) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                            RtEscErrors.EscPnObjectStatesAttributes,
                                            RtEscErrors.EscPnRouteCdrUpdates);
                                    message =
                                                "CdrUpdate portions not completely defined.";
                            }
                    }
                    }
                    // Vertical limit portions follow the same two checks as the other portions,
                    // with one error path for all cases.
                    for (int j = 0; routeStates[i].getVlPortions() != null &&
                                        j < routeStates[i].getVlPortions().length; j++) {
                            if (!belongsToTheRouteTrack(
                                        routeStates[i].getVlPortions()[j].getFirstPoint(), routeStates[i])) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                                                                                                     RtEscErrors.
                                                                                                                             EscPnObjectStatesAttributes,
                                                                                                                     RtEscErrors.EscPnVlPortions);
                                    message =
                                                "In the Vertical Limit Portions the Point " +
                                                EnvObjectHeaderHelper.getBusinessId(
                                                    routeStates[i].getVlPortions()[j].getFirstPoint()) +
                                                    " does not belong to the Route track.";
                            }
                            if (!belongsToTheRouteTrack(
                                        routeStates[i].getVlPortions()[j].getLastPoint(), routeStates[i])) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                                                                                                     RtEscErrors.
                                                                                                                             EscPnObjectStatesAttributes,
                                                                                                                     RtEscErrors.EscPnVlPortions);
                                    message =
                                                "In the Vertical Limit Portions the Point " +
                                                EnvObjectHeaderHelper.getBusinessId(
                                                    routeStates[i].getVlPortions()[j].getLastPoint()) +
                                                    " does not belong to the Route track.";
                            }
                            if (isEnvObjectRefValid(routeStates[i].getVlPortions()[j].getFirstPoint()) ==
                                        false ||
                                        isEnvObjectRefValid(routeStates[i].getVlPortions()[j].getLastPoint()) ==
                                                        false) {
                                    context = ValidationReportHelper.createValidationContext("states",
                                                                                                                     RtEscErrors.
                                                                                                                             EscPnObjectStatesAttributes,
                                                                                                                     RtEscErrors.EscPnVlPortions);
                                    message =
                                                "Vertical Limit portions not completely defined.";
                            }
                    }
            }
            // A report with one error is built only when some check failed; otherwise the empty
            // report made at the start is returned.
            return context != null ?
                        ValidationReportHelper.createSingleErrorValidationReport(getObjectRef(),
                                message,
                                context) : report;
    }

    private static boolean belongsToTheRouteTrack(EnvObjectHeader point,
                                                                                                final AbstractRouteState state) {
            // Scans the complete track and stops at the first entry whose point uid equals the
            // given point's uid. Example: track A, B, C and point B match at the second entry. The
            // complete track must be non-null, since the for-each loop over a null array throws.
            boolean belongs = false;
            for (final RoutePointRef ref : state.getCompleteTrack()) {
                    if (point.getUid().equals(ref.getUid().getUid())) {
                            belongs = true;
                            break;
                    }
            }
            return belongs;
    }

    public void extractRunwayDirectionsFromAerodrome(Aerodrome aerodrome) {
        // Passes the aerodrome to the terminal info child, which must not have been disposed.
        terminalProcedureRouteInfoPanelController.extractRunwayDirectionsFromAerodrome(aerodrome);
    }

    @Override
    protected boolean canCreateFrom() {
        // By operator precedence this is: any route in a preparation data release, or, in a minor
        // release, a loaded route that is neither OTS nor en-route.
        return isInPreparationDr() || isInMinorDr() && getObject() != null && !isOtsRoute() && !isEnRoute();
    }

    public Period getExpansionPeriod() {
        // Shows a modal period picker preset to the default expansion period. setVisible blocks
        // until the dialog is disposed, and the anonymous OK action fills the shared period
        // object.
        final Period period = new Period();
        final Frame owner = DesktopManager.getInstance().getDesktopFrame();
        final JDialog dlg = new JDialog(owner);
        final Period defaultPeriod = RouteHelper.getExpansionDefaultPeriod(getDataRelease());
        final PeriodSelectionPanel panel = new PeriodSelectionPanel();
        panel.setPeriod(defaultPeriod);
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        btnPanel.add(new JButton(new AbstractAction("OK") {
            private static final long serialVersionUID = 7323616036381625509L;

            public void actionPerformed(ActionEvent e) {
                Period selected = panel.getPeriod();
                // Start must be strictly before end; equal bounds or a reversed period show an
                // error and leave the dialog open.
                if (selected.getStart().getTime() < selected.getEnd().getTime()) {
                    period.setStart(selected.getStart());
                    period.setEnd(selected.getEnd());
                    dlg.dispose();
                } else {
                    notifyMessage(MessageLevel.ERROR, "Error", "", "Invalid period",
                            PromptOptions.OK);
                }
            }
        }));
        btnPanel.add(new JButton(new AbstractAction("Default") {
            private static final long serialVersionUID = -6153541006018255094L;

            public void actionPerformed(ActionEvent e) {
                // Resets the picker to the default period computed when the dialog was opened.
                panel.setPeriod(defaultPeriod);
            }
        }));
        dlg.getContentPane().setLayout(new BorderLayout());
        dlg.getContentPane().add(panel, BorderLayout.CENTER);
        dlg.getContentPane().add(btnPanel, BorderLayout.SOUTH);
        dlg.setLocationRelativeTo(owner);
        dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dlg.setModal(true);
        // The size is fixed in pixels, as width and height.
        dlg.setSize(520, 100);
        dlg.setTitle("Select period");
        dlg.setVisible(true);
        // Returns null when either bound is unset, for example when the dialog was closed without
        // a valid OK.
        return period.getStart() != null && period.getEnd() != null ? period : null;
    }

    public void displayExpandAllPortionsResult(Route route, Period period) {
        // The expanded route is kept for doPrint, and the track portions info tab is shown with
        // the result.
        expandedRoute = route;
        routeTrackPortionsInfoComprehensivePanelController.
                displayExpandAllPortionsResult(route, period);
        view.setSelectedComponent(view.getRtTrackPortionsInfoPanel());
    }

    private final class ExpandAllPortionsAction extends AbstractAction {
        private static final long serialVersionUID = -535488847406684352L;

        /**
         * The icon, Ctrl+Alt+W accelerator, mnemonic and tooltip all describe the same action.
         */
        public ExpandAllPortionsAction() {
            putValue(Action.SMALL_ICON,
                     ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/" +
                                                    "icon/icon_expand.gif"));
            putValue(Action.ACCELERATOR_KEY,
                     KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.ALT_MASK |
                                                    KeyEvent.CTRL_MASK));
            putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_W));
            putValue(Action.SHORT_DESCRIPTION, "Expand All Portions " +
                    "(Ctrl+Alt+W)");
            putValue(Action.NAME, "Expand all portions");
        }

        public void actionPerformed(java.awt.event.ActionEvent e) {
            // Expansion runs as a foreground task for the current object reference, with the Save
            // context appended to the base context; the result comes back through
            // displayExpandAllPortionsResult.
            launchForegroundTask((AbstractTask) new ExpandAllPortionsTask(getBaseContext().
                    append(EnvContext.Save), getDataRelease(), getObjectRef()));
        }
    }

    public void handleValidateAllResults(List<EnvObjectHeader> entries, List<String> notRecognisedEntries) {
        // OTS point validation results are passed straight to the OTS creation child.
        otsCreatePanelController.handleValidateAllResults(entries, notRecognisedEntries);
    }

    @Override
    protected void doStateChanged(UIControllerState previousUIState, UIControllerState newUIState,
              ControllerState previousState, ControllerState newState) {
        // The superclass handles the state change first; on disposal the expand action is dropped.
        super.doStateChanged(previousUIState, newUIState, previousState, newState);
        if (newState == ControllerState.DISPOSED) {
            expandAllPortionsAction = null;
        }
    }

    @Override
    protected boolean canChangeBid() {
        // The business id can change only for SID and STAR style terminal procedures, not IAP, and
        // only outside a live update session and outside editing or creating.
        return getObject() instanceof TerminalProcedureRoute &&
                        !(getObject() instanceof IapRoute) && !isInLiveUpdateSession() && !isEditingOrCreating();
    }

    @Override
    protected void eraseFieldWhenCreatingFrom(Route object) {
        // Identifiers are cleared before the superclass erases its fields, so a route created from
        // another does not keep the source's ICAO or non-ICAO id.
        if (object instanceof TerminalProcedureRoute) {
            ( (TerminalProcedureRoute) object).setIcaoId("");
            ( (TerminalProcedureRoute) object).setNonIcaoId("");
        } else if (object instanceof EnRoute) {
            ( (EnRoute) object).setIcaoId("");
        }
        super.eraseFieldWhenCreatingFrom(object);
    }

    @Override
    protected void postCreationModification() {
        // Deferred with invokeLater so it runs after the current event has finished. If the
        // current terminal state has a valid aerodrome, a warning is shown and the aerodrome is
        // selected again through completeEdition, which reloads the runways and marks the edition
        // as performed.
        if (getObject() instanceof TerminalProcedureRoute) {
            SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                if (EnvUtilities.isEnvObjectRefValid(
                                            ( (TerminalProcedureRouteState) getEnvObjectState()).getAerodrome())) {
                                        notifyMessage(MessageLevel.WARNING, "Refreshing Runways",
                                                                "", "Refreshing Runways for the connected Aerodrome",
                                                                PromptOptions.OK);
                                        // Row and column are -1 because the aerodrome branch of
                                        // completeEdition does not read them.
                                        completeEdition(TERMINAL_PROCEDURE_AD_QUERY, -1, -1,
                                                ( (TerminalProcedureRouteState) getEnvObjectState()).getAerodrome());
                                }
                            }
                });
        }
    }

    @Override
    protected void plot() {
        // An OTS is drawn by its creation child for that child's plotting period; other routes are
        // plotted by reference for the current state's period, which must exist.
        if (isOtsRoute()) {
            otsCreatePanelController.plotOtsRoute(otsCreatePanelController.getPeriodForPlotting());
        } else {
            ChmiControllerAccess
                    .getChmiControllerImplInstance().getMapApplication().plot(getBaseContext(),
                            getObjectRef(), getDataRelease(), getEnvObjectState().getPeriod());
        }
    }
}
