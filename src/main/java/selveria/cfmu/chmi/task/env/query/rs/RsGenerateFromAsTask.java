package selveria.cfmu.chmi.task.env.query.rs;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.GeoLocatedInPosition;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.CrasState;
import selveria.cfmu.cua.domain.env.as.ErasState;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.common.RestrictionGenerationType;
import selveria.cfmu.cua.domain.env.rs.CrossingBorderAirspaceId;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossingBorder;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionTerminalDeparting;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import selveria.cfmu.stubs.cua.EnvQueryArea;

/**
 * Generates FRA restrictions from the saved data of an airspace, with one state for each state of
 * the airspace where FRA restriction generation is enabled, and opens them in creation windows.
 * Each is a FRA restriction as a new one is made (type M, no DCT limit, empty routing, no
 * operational goal) on the flows:
 * <ul>
 * <li>FRA_Airspace: crossing the airspace;</li>
 * <li>FRA_Border: crossing its border, inwards and outwards;</li>
 * <li>RAD: for each aerodrome inside the airspace, arriving at it and departing from it;</li>
 * <li>Floor_Airspace: crossing the airspace below its floor, the lowest level of the blocks of
 * the state.</li>
 * </ul>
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
        Airspace airspace = (Airspace) load(drId, _ref);
        EnvObjectHeader asHeader = getServer().area(EnvObjectArea.class).getHeader(drId, _ref);
        String asId = EnvObjectHeaderHelper.getBusinessId(asHeader);
        List<AirspaceState> enabled = new ArrayList<AirspaceState>();
        for (AirspaceState state : airspace.getStates()) {
            if (state instanceof ErasState && ((ErasState) state).getEnableFraRestrictionGeneration()
                    || state instanceof CrasState && ((CrasState) state).getEnableFraRestrictionGeneration()) {
                enabled.add(state);
            }
        }
        List<FraDctLimitRestriction> generated = new ArrayList<FraDctLimitRestriction>();
        List<FraDctLimitRestrictionState> states = new ArrayList<FraDctLimitRestrictionState>();
        switch (_type) {
            case FRA_Airspace:
                for (AirspaceState state : enabled) {
                    RestrictionDctFlowConditionCrossing condition = new RestrictionDctFlowConditionCrossing();
                    condition.setAirspaceId(asHeader);
                    states.add(state(state, condition));
                }
                add(generated, states);
                break;
            case FRA_Border:
                for (AirspaceState state : enabled) {
                    CrossingBorderAirspaceId in = new CrossingBorderAirspaceId();
                    in.setToAirspaceId(asHeader);
                    CrossingBorderAirspaceId out = new CrossingBorderAirspaceId();
                    out.setFromAirspaceId(asHeader);
                    RestrictionDctFlowConditionCrossingBorder condition = new RestrictionDctFlowConditionCrossingBorder();
                    condition.setCrossingBorderAirspaceIds(new CrossingBorderAirspaceId[] {in, out});
                    states.add(state(state, condition));
                }
                add(generated, states);
                break;
            case RAD:
                List<EnvObjectHeader> aerodromes = getServer().area(EnvQueryArea.class).geoLocatedIn(drId, asHeader,
                        GeoLocatedInPosition.INSIDE, new EnvObjectType[] {EnvObjectType.AERODROME}, null);
                for (EnvObjectHeader ad : aerodromes) {
                    List<FraDctLimitRestrictionState> arriving = new ArrayList<FraDctLimitRestrictionState>();
                    List<FraDctLimitRestrictionState> departing = new ArrayList<FraDctLimitRestrictionState>();
                    for (AirspaceState state : enabled) {
                        RestrictionDctFlowConditionTerminalArriving arrival = new RestrictionDctFlowConditionTerminalArriving();
                        arrival.setAerodromeId(ad);
                        arriving.add(state(state, arrival));
                        RestrictionDctFlowConditionTerminalDeparting departure = new RestrictionDctFlowConditionTerminalDeparting();
                        departure.setAerodromeId(ad);
                        departing.add(state(state, departure));
                    }
                    add(generated, arriving);
                    add(generated, departing);
                }
                break;
            case Floor_Airspace:
                for (AirspaceState state : enabled) {
                    Altitude floor = floor(state instanceof CrasState ? ((CrasState) state).getAirspaceBlocks()
                            : ((ErasState) state).getSpaceBlocks());
                    if (floor != null) {
                        AltitudeRange below = new AltitudeRange();
                        below.setMax(floor);
                        RestrictionDctFlowConditionCrossing condition = new RestrictionDctFlowConditionCrossing();
                        condition.setAirspaceId(asHeader);
                        condition.setVerticalLimits(below);
                        states.add(state(state, condition));
                    }
                }
                add(generated, states);
                break;
            default:
                break;
        }
        if (generated.isEmpty()) {
            setWarning("Nothing to generate from airspace " + asId + " (" + _type + ").");
            return;
        }
        launchCreations("Generate " + _type, generated, FlightPlanProcessing.F);
    }

    /**
     * @return the state of a FRA restriction over the period of a state of the airspace
     */
    private static FraDctLimitRestrictionState state(AirspaceState asState, RestrictionDctFlowCondition condition) {
        condition.setDctLimitNull();
        FraDctLimitRestrictionState state = initState(new FraDctLimitRestrictionState(), asState.getPeriod(), null,
                new ExtSpecialDayTimeTable[0]);
        state.setRestrictionType(RestrictionType.M);
        state.setCondition(condition);
        state.setRouting(ComplexModelObjectFactory.createFlowRouting());
        return state;
    }

    /**
     * Adds a FRA restriction with the states to the generated ones, unless it has no state.
     */
    private static void add(List<FraDctLimitRestriction> generated, List<FraDctLimitRestrictionState> states) {
        if (!states.isEmpty()) {
            FraDctLimitRestriction restriction = new FraDctLimitRestriction();
            restriction.setStates(states.toArray(new FraDctLimitRestrictionState[states.size()]));
            generated.add(restriction);
        }
    }

    /**
     * @return the lowest level of the blocks, null when there is none
     */
    private static Altitude floor(SpaceBlock[] blocks) {
        Altitude floor = null;
        if (blocks != null) {
            for (SpaceBlock block : blocks) {
                Altitude min = block.getRange() == null ? null : block.getRange().getMin();
                if (min != null && (floor == null || min.getValue() < floor.getValue())) {
                    floor = min;
                }
            }
        }
        return floor;
    }
}
