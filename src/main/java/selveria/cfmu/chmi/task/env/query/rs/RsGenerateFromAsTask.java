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
import selveria.cfmu.cua.domain.env.as.ElementaryAirspaceState;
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
 * Generates FRA restrictions from the saved data of an airspace, one state for each airspace
 * state, creates them in the user's DMR and shows them:
 * <ul>
 * <li>FRA_Airspace: crossing the airspace (id: airspace id + "FRA");</li>
 * <li>FRA_Border: crossing its border, inwards and outwards (airspace id + "FRAB");</li>
 * <li>RAD: for each aerodrome inside the airspace, arriving at it (aerodrome id + "FRAA") and
 * departing from it (aerodrome id + "FRAD");</li>
 * <li>Floor_Airspace: crossing the airspace below its floor, the lowest level of its blocks
 * (airspace id + "FLOOR").</li>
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
        List<FraDctLimitRestriction> generated = new ArrayList<FraDctLimitRestriction>();
        switch (_type) {
            case FRA_Airspace: {
                RestrictionDctFlowConditionCrossing condition = new RestrictionDctFlowConditionCrossing();
                condition.setAirspaceId(asHeader);
                generated.add(restriction(airspace, asId + "FRA", "FRA AIRSPACE " + asId, condition));
                break;
            }
            case FRA_Border: {
                CrossingBorderAirspaceId in = new CrossingBorderAirspaceId();
                in.setToAirspaceId(asHeader);
                CrossingBorderAirspaceId out = new CrossingBorderAirspaceId();
                out.setFromAirspaceId(asHeader);
                RestrictionDctFlowConditionCrossingBorder condition = new RestrictionDctFlowConditionCrossingBorder();
                condition.setCrossingBorderAirspaceIds(new CrossingBorderAirspaceId[] {in, out});
                generated.add(restriction(airspace, asId + "FRAB", "FRA BORDER OF " + asId, condition));
                break;
            }
            case RAD: {
                List<EnvObjectHeader> aerodromes = getServer().area(EnvQueryArea.class).geoLocatedIn(drId, asHeader,
                        GeoLocatedInPosition.INSIDE, new EnvObjectType[] {EnvObjectType.AERODROME}, null);
                for (EnvObjectHeader ad : aerodromes) {
                    String adId = EnvObjectHeaderHelper.getBusinessId(ad);
                    RestrictionDctFlowConditionTerminalArriving arriving = new RestrictionDctFlowConditionTerminalArriving();
                    arriving.setAerodromeId(ad);
                    generated.add(restriction(airspace, adId + "FRAA", "FRA ARRIVALS AT " + adId + " IN " + asId,
                            arriving));
                    RestrictionDctFlowConditionTerminalDeparting departing = new RestrictionDctFlowConditionTerminalDeparting();
                    departing.setAerodromeId(ad);
                    generated.add(restriction(airspace, adId + "FRAD", "FRA DEPARTURES FROM " + adId + " IN " + asId,
                            departing));
                }
                break;
            }
            case Floor_Airspace: {
                Altitude floor = floor(airspace);
                if (floor != null) {
                    AltitudeRange below = new AltitudeRange();
                    below.setMax(floor);
                    RestrictionDctFlowConditionCrossing condition = new RestrictionDctFlowConditionCrossing();
                    condition.setAirspaceId(asHeader);
                    condition.setVerticalLimits(below);
                    generated.add(restriction(airspace, asId + "FLOOR", "FRA FLOOR OF " + asId, condition));
                }
                break;
            }
            default:
                break;
        }
        if (generated.isEmpty()) {
            setWarning("Nothing to generate from airspace " + asId + " (" + _type + ").");
            return;
        }
        createAndShow("Generate " + _type, generated, FlightPlanProcessing.F);
    }

    /**
     * @return a FRA restriction with one state (type M, no DCT limit, empty routing) for each
     *         state of the airspace
     */
    private static FraDctLimitRestriction restriction(Airspace airspace, String bid, String goal,
            RestrictionDctFlowCondition condition) {
        condition.setDctLimitNull();
        AirspaceState[] asStates = airspace.getStates();
        FraDctLimitRestrictionState[] states = new FraDctLimitRestrictionState[asStates.length];
        for (int i = 0; i < asStates.length; i++) {
            states[i] = initState(new FraDctLimitRestrictionState(), asStates[i].getPeriod(), goal,
                    new ExtSpecialDayTimeTable[0]);
            states[i].setRestrictionType(RestrictionType.M);
            states[i].setCondition(condition);
            states[i].setRouting(ComplexModelObjectFactory.createFlowRouting());
        }
        FraDctLimitRestriction restriction = new FraDctLimitRestriction();
        restriction.setBid(bid);
        restriction.setStates(states);
        return restriction;
    }

    /**
     * @return the lowest level of the blocks of the airspace, null when it has none
     */
    private static Altitude floor(Airspace airspace) {
        Altitude floor = null;
        for (AirspaceState state : airspace.getStates()) {
            if (state instanceof ElementaryAirspaceState && ((ElementaryAirspaceState) state).getSpaceBlocks() != null) {
                for (SpaceBlock block : ((ElementaryAirspaceState) state).getSpaceBlocks()) {
                    Altitude min = block.getRange() == null ? null : block.getRange().getMin();
                    if (min != null && (floor == null || min.getValue() < floor.getValue())) {
                        floor = min;
                    }
                }
            }
        }
        return floor;
    }
}
