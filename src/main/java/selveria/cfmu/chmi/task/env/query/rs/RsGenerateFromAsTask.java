package selveria.cfmu.chmi.task.env.query.rs;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.HSClassification;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.GeoLocatedInPosition;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.TerminalLocationElementType;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.CrasState;
import selveria.cfmu.cua.domain.env.as.ErasState;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.common.RestrictionGenerationType;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.CrossingBorderAirspaceId;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSRestriction;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminal;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalDeparting;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossingBorder;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.TerminalLocationElement;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import selveria.cfmu.stubs.cua.EnvQueryArea;

/**
 * Generates FRA restrictions from the saved data of an airspace, with one state for each state of
 * the airspace where FRA restriction generation is enabled, and opens them in creation windows.
 * Each is a restriction as a new one is made (type M, empty routing, no operational goal): a FRA
 * restriction (no DCT limit) on the flows
 * <ul>
 * <li>FRA_Airspace: crossing the airspace;</li>
 * <li>FRA_Border: crossing its border, inwards and outwards;</li>
 * <li>Floor_Airspace: crossing the airspace below its floor, the lowest level of the blocks of
 * the state;</li>
 * </ul>
 * or, for RAD, as FRA restrictions take no terminal condition, for each aerodrome inside the
 * airspace a hard restriction marked FRA arrival/departure on the flows arriving at it and one on
 * the flows departing from it.
 *
 * @param <S> the stub of the controller launching the task
 */
public class RsGenerateFromAsTask<S extends ControllerStub> extends AbstractRsGenerateTask<S> {

    private final EnvObjectHeader _ref;
    private final RestrictionGenerationType _type;

    /**
     * @param ref the header of the airspace
     * @param type the kind of restrictions to generate
     */
    public RsGenerateFromAsTask(UsageContext context, EnvApplicationControllerStub envApp, EnvObjectHeader ref,
            RestrictionGenerationType type) {
        super(context, envApp);
        _ref = ref;
        _type = type;
    }

    @Override
    protected void execute() throws Exception {
        String drId = getDataRelease().getMdr().getDrId();
        // The airspace is loaded in full for its states, while its header, fetched separately, is
        // what goes into every generated condition and gives the business id for the warning.
        Airspace airspace = (Airspace) getServer().area(EnvEditionArea.class).load(drId, _ref);
        EnvObjectHeader asHeader = getServer().area(EnvObjectArea.class).getHeader(drId, _ref);
        String asId = EnvObjectHeaderHelper.getBusinessId(asHeader);
        // Only ERAS and CRAS states carry the generation flag, so a state of any other kind never
        // ends up in this list and yields no restriction state.
        List<AirspaceState> enabled = new ArrayList<AirspaceState>();
        for (AirspaceState state : airspace.getStates()) {
            if (state instanceof ErasState && ((ErasState) state).getEnableFraRestrictionGeneration()
                    || state instanceof CrasState && ((CrasState) state).getEnableFraRestrictionGeneration()) {
                enabled.add(state);
            }
        }
        // For FRA_Airspace, FRA_Border and Floor_Airspace, all states go into one restriction, one
        // state per enabled airspace state. RAD makes two restrictions per aerodrome instead.
        List<AbstractRestriction> generated = new ArrayList<AbstractRestriction>();
        List<FraDctLimitRestrictionState> states = new ArrayList<FraDctLimitRestrictionState>();
        switch (_type) {
            case FRA_Airspace:
                for (AirspaceState state : enabled) {
                    RestrictionDctFlowConditionCrossing condition = new RestrictionDctFlowConditionCrossing();
                    condition.setAirspaceId(asHeader);
                    states.add(state(state, condition));
                }
                // The add call skips the restriction when no airspace state is enabled, so an
                // empty restriction is never generated.
                add(generated, new FraDctLimitRestriction(), states, new FraDctLimitRestrictionState[0]);
                break;
            case FRA_Border:
                for (AirspaceState state : enabled) {
                    CrossingBorderAirspaceId in = new CrossingBorderAirspaceId();
                    in.setToAirspaceId(asHeader);
                    CrossingBorderAirspaceId out = new CrossingBorderAirspaceId();
                    out.setFromAirspaceId(asHeader);
                    RestrictionDctFlowConditionCrossingBorder condition = new RestrictionDctFlowConditionCrossingBorder();
                    // A single condition holds both directions: into the airspace (to) and out of
                    // it (from).
                    condition.setCrossingBorderAirspaceIds(new CrossingBorderAirspaceId[] {in, out});
                    states.add(state(state, condition));
                }
                add(generated, new FraDctLimitRestriction(), states, new FraDctLimitRestrictionState[0]);
                break;
            case RAD:
                // With no aerodrome inside the airspace, the loop makes no restriction at all.
                List<EnvObjectHeader> aerodromes = getServer().area(EnvQueryArea.class).geoLocatedIn(drId, asHeader,
                        GeoLocatedInPosition.INSIDE, new EnvObjectType[] {EnvObjectType.AERODROME}, null);
                for (EnvObjectHeader ad : aerodromes) {
                    List<HSRestrictionState> arriving = new ArrayList<HSRestrictionState>();
                    List<HSRestrictionState> departing = new ArrayList<HSRestrictionState>();
                    for (AirspaceState state : enabled) {
                        // Each call gets a fresh terminal element because state() sets fields on
                        // the one it is given and puts it into that state's condition. Sharing one
                        // element would tie the states together.
                        arriving.add(state(state, new LocationConditionGroupElementTerminalArriving(), ad));
                        departing.add(state(state, new LocationConditionGroupElementTerminalDeparting(), ad));
                    }
                    add(generated, new HSRestriction(), arriving, new HSRestrictionState[0]);
                    add(generated, new HSRestriction(), departing, new HSRestrictionState[0]);
                }
                break;
            case Floor_Airspace:
                for (AirspaceState state : enabled) {
                    // The enabled list holds only ERAS and CRAS states, so a state that is not
                    // CRAS is surely ERAS and the cast holds.
                    Altitude floor = floor(state instanceof CrasState ? ((CrasState) state).getAirspaceBlocks()
                            : ((ErasState) state).getSpaceBlocks());
                    // A state whose blocks have no lower limit gives no restriction state. If this
                    // is true of every state, add skips the restriction.
                    if (floor != null) {
                        AltitudeRange below = new AltitudeRange();
                        // Only the upper limit is set, to the floor of the state.
                        below.setMax(floor);
                        RestrictionDctFlowConditionCrossing condition = new RestrictionDctFlowConditionCrossing();
                        condition.setAirspaceId(asHeader);
                        condition.setVerticalLimits(below);
                        states.add(state(state, condition));
                    }
                }
                add(generated, new FraDctLimitRestriction(), states, new FraDctLimitRestrictionState[0]);
                break;
            default:
                break;
        }
        // Empty when no state is enabled, no aerodrome lies inside, no block has a floor, or the
        // type matches no case. A warning is set then, and no window opens.
        if (generated.isEmpty()) {
            setWarning("Nothing to generate from airspace " + asId + " (" + _type + ").");
            return;
        }
        // RAD restrictions are hard ones, so they open with HS processing. The FRA ones open with
        // F.
        launchCreations("Generate " + _type, generated,
                _type == RestrictionGenerationType.RAD ? FlightPlanProcessing.HS : FlightPlanProcessing.F);
    }

    /**
     * @return the state of a FRA restriction over the period of a state of the airspace
     */
    private static FraDctLimitRestrictionState state(AirspaceState asState, RestrictionDctFlowCondition condition) {
        // FRA restrictions take no DCT limit, so it is cleared on the condition before the
        // condition goes into the state.
        condition.setDctLimitNull();
        // The state covers the period of the airspace state and has no special day time table.
        FraDctLimitRestrictionState state = initState(new FraDctLimitRestrictionState(), asState.getPeriod(), null,
                new ExtSpecialDayTimeTable[0]);
        state.setRestrictionType(RestrictionType.M);
        state.setCondition(condition);
        state.setRouting(ComplexModelObjectFactory.createFlowRouting());
        return state;
    }

    /**
     * @return the state of a hard restriction marked FRA arrival/departure over the period of a
     *         state of the airspace, on the flows arriving at or departing from the aerodrome
     *         (the terminal element given)
     */
    private static HSRestrictionState state(AirspaceState asState, LocationConditionGroupElementTerminal terminal,
            EnvObjectHeader ad) {
        TerminalLocationElement location = new TerminalLocationElement();
        location.setId(ad);
        location.setType(TerminalLocationElementType.AERODROME);
        // The terminal condition names exactly one location, the aerodrome, so no logical operand
        // applies.
        terminal.setOperand(LogicalOperand.NA);
        terminal.setReferenceLocation(false);
        terminal.setTerminalLocation(new TerminalLocationElement[] {location});
        RestrictionHSPTFlowCondition condition = new RestrictionHSPTFlowCondition();
        condition.setIncludedLocation(new LocationConditionGroup());
        condition.getIncludedLocation().setElements(new LocationConditionGroupElement[] {terminal});
        // An empty array, not null, is set for the exit destinations.
        condition.setExitDestinations(new EnvObjectHeader[0]);
        HSRestrictionState state = initState(new HSRestrictionState(), asState.getPeriod(), null,
                new ExtSpecialDayTimeTable[0]);
        state.setRestrictionType(RestrictionType.M);
        state.setHSClassification(HSClassification.H);
        state.setFraArrivalDeparture(true);
        state.setCondition(condition);
        state.setRouting(ComplexModelObjectFactory.createFlowRouting());
        return state;
    }

    /**
     * Adds the restriction with the states (in an array of the type of none) to the generated
     * ones, unless it has no state.
     */
    private static <T extends AbstractRestrictionState> void add(List<AbstractRestriction> generated,
            AbstractRestriction restriction, List<T> states, T[] none) {
        if (!states.isEmpty()) {
            // Given the zero-length array, toArray returns a new array of that array's runtime
            // type, so the states are stored as FraDctLimitRestrictionState[] or
            // HSRestrictionState[] rather than Object[].
            restriction.setStates(states.toArray(none));
            generated.add(restriction);
        }
    }

    /**
     * @return the lowest level of the blocks, null when there is none
     */
    private static Altitude floor(SpaceBlock[] blocks) {
        // Example: blocks with lower limits of values 95 and 45, plus one block with no range,
        // give the 45 one. A null or empty array gives null.
        Altitude floor = null;
        if (blocks != null) {
            for (SpaceBlock block : blocks) {
                Altitude min = block.getRange() == null ? null : block.getRange().getMin();
                // The strict comparison keeps the first of equal lowest limits. Blocks without a
                // range or a lower limit are skipped.
                if (min != null && (floor == null || min.getValue() < floor.getValue())) {
                    floor = min;
                }
            }
        }
        return floor;
    }
}
