package selveria.cfmu.stubs.cua;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdateType;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.OtsRouteInfo;
import selveria.cfmu.cua.domain.env.rt.OtsRouteState;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RtQueryParameters;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.rt.OtsRouteStateUpdate;
import selveria.cfmu.cua.domain.env.update.rt.OtsRouteUpdate;

/**
 * STAND-IN part of the CUA server (see CuaServer): the OTS (organised track) routes of
 * EnvObjectArea. A route holds, per state, its direction and its daily tracks (route infos), each
 * with its NAT signal (CDR applicability) period and its activation period.
 */
public class OtsArea extends CuaServerArea {

    /**
     * @param server the server the area belongs to
     */
    public OtsArea(CuaServer server) {
        super(server);
    }

    private EnvObjectArea store() {
        return getServer().area(EnvObjectArea.class);
    }

    /**
     * OTS route query: the OTS routes having, in a state of the direction asked for (any when
     * none), a daily track whose activation period (applicability period when
     * queryApplicabilityPeriods) overlaps the reference period.
     *
     * @param drId the data release
     * @param params the query parameters
     * @return the headers of the routes found
     */
    public synchronized List<EnvObjectHeader> query(String drId, RtQueryParameters params) {
        boolean applicability = Boolean.TRUE.equals(params.getQueryApplicabilityPeriods());
        List<EnvObjectHeader> result = new ArrayList<EnvObjectHeader>();
        for (EnvObjectArea.Entry entry : store().entries(drId)) {
            if (EnvObjectHeaderHelper.getType(entry.getHeader()) == EnvObjectType.OTS_ROUTE
                    && hasTrack((OtsRoute) entry.getObject(), params, applicability)) {
                result.add(entry.getHeader());
            }
        }
        return result;
    }

    private static boolean hasTrack(OtsRoute route, RtQueryParameters params, boolean applicability) {
        for (OtsRouteState state : route.getStates()) {
            if ((params.getOtsDirection() == null || params.getOtsDirection() == state.getOtsDirection())
                    && state.getOtsRouteInfo() != null) {
                for (OtsRouteInfo info : state.getOtsRouteInfo()) {
                    Period period = applicability ? info.getCdrApplicabilityPeriod() : info.getActivationPeriod();
                    if (EnvEditionArea.validIn(period, params.getReferencePeriod())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Deletes one daily activation of an OTS route: its daily tracks of that NAT signal period,
     * under the DMR (the route must not be locked by another user), recorded as a change of the
     * minor release when there is one.
     *
     * @param drId the data release
     * @param minorId the minor release, null when none
     * @param dmrId the DMR
     * @param ref the header of the route
     * @param applicability the NAT signal period of the daily activation
     * @param user the user asking
     */
    public synchronized void deleteActivation(String drId, String minorId, String dmrId, EnvObjectHeader ref,
            Period applicability, String user) {
        EnvEditionArea edition = getServer().area(EnvEditionArea.class);
        EnvObjectHeader header = store().getHeader(drId, ref);
        OtsRoute route = (OtsRoute) edition.lock(drId, dmrId, header, user);
        for (OtsRouteState state : route.getStates()) {
            List<OtsRouteInfo> kept = new ArrayList<OtsRouteInfo>();
            for (OtsRouteInfo info : state.getOtsRouteInfo()) {
                if (!info.getCdrApplicabilityPeriod().equals(applicability)) {
                    kept.add(info);
                }
            }
            state.setOtsRouteInfo(kept.toArray(new OtsRouteInfo[kept.size()]));
        }
        store().put(drId, header, route);
        edition.unlock(header, user);
        recordChange(drId, minorId, header, route, MiDRLiveUpdateType.UPDATE);
    }

    /**
     * @param drId the data release
     * @param icaoId an ICAO id
     * @return the OTS route of that ICAO id, null when there is none
     */
    public synchronized OtsRoute find(String drId, String icaoId) {
        for (EnvObjectArea.Entry entry : store().entries(drId)) {
            if (EnvObjectHeaderHelper.getType(entry.getHeader()) == EnvObjectType.OTS_ROUTE
                    && icaoId.equals(((OtsRoute) entry.getObject()).getIcaoId())) {
                return (OtsRoute) entry.getObject();
            }
        }
        return null;
    }

    /**
     * Saves the daily tracks of an OTS route (the route is locked by the user): the live update is
     * applied to the stored route (see apply). Recorded as a change of the minor release when there
     * is one; the lock is released.
     *
     * @param drId the data release
     * @param minorId the minor release, null when none
     * @param ref the header of the route
     * @param update the live update of the route
     * @param user the user saving
     * @return the validation report of the route saved (errors: nothing was saved)
     */
    public synchronized ValidationReport save(String drId, String minorId, EnvObjectHeader ref, OtsRouteUpdate update,
            String user) {
        EnvEditionArea edition = getServer().area(EnvEditionArea.class);
        EnvObjectHeader header = store().getHeader(drId, ref);
        OtsRoute route = (OtsRoute) edition.load(drId, header);
        apply(route, update);
        ValidationReport report = edition.validate(drId, route, ref, false);
        if (!EnvEditionArea.hasErrors(report)) {
            store().put(drId, header, route);
            edition.unlock(header, user);
            recordChange(drId, minorId, header, route, MiDRLiveUpdateType.UPDATE);
        }
        return report;
    }

    /**
     * Creates, under the DMR, the OTS route of the ICAO id of a live update, with its daily tracks
     * (see apply). Recorded as a change of the minor release when there is one.
     *
     * @param drId the data release
     * @param minorId the minor release, null when none
     * @param dmrId the DMR
     * @param update the live update of the route
     * @param user the user creating
     * @return the validation report (its uid is the new route's when it was created)
     */
    public synchronized ValidationReport create(String drId, String minorId, String dmrId, OtsRouteUpdate update,
            String user) {
        OtsRoute route = new OtsRoute();
        route.setIcaoId(update.getIcaoId());
        route.setBid(update.getBid());
        route.setStates(new OtsRouteState[0]);
        apply(route, update);
        OtsRouteHeader header = new OtsRouteHeader();
        header.setBusinessId(route.getBid());
        ValidationReport report = getServer().area(EnvEditionArea.class).create(drId, dmrId, header, route, user);
        if (!EnvEditionArea.hasErrors(report)) {
            recordChange(drId, minorId, header, route, MiDRLiveUpdateType.CREATE);
        }
        return report;
    }

    /**
     * Releases the lock the user holds on an OTS route.
     *
     * @param drId the data release
     * @param ref the header of the route
     * @param user the user
     */
    public synchronized void unlock(String drId, EnvObjectHeader ref, String user) {
        getServer().area(EnvEditionArea.class).unlock(store().getHeader(drId, ref), user);
    }

    /**
     * Each state update sets the direction of the state of its period (added when the route has
     * none) and puts its daily tracks in place of the ones of the same NAT signal period, the
     * others being kept. A daily track saved is activated over its NAT signal period.
     */
    private static void apply(OtsRoute route, OtsRouteUpdate update) {
        for (EnvObjectStateUpdate stateUpdate : update.getStates()) {
            OtsRouteStateUpdate otsUpdate = (OtsRouteStateUpdate) stateUpdate;
            OtsRouteState state = state(route, otsUpdate.getPeriod());
            state.setOtsDirection(otsUpdate.getOtsDirection().getValue());
            List<OtsRouteInfo> infos = new ArrayList<OtsRouteInfo>();
            for (OtsRouteInfo info : state.getOtsRouteInfo() == null ? new OtsRouteInfo[0] : state.getOtsRouteInfo()) {
                if (!contains(otsUpdate.getOtsRouteInfo().getValue(), info.getCdrApplicabilityPeriod())) {
                    infos.add(info);
                }
            }
            for (OtsRouteInfo info : otsUpdate.getOtsRouteInfo().getValue()) {
                OtsRouteInfo saved = (OtsRouteInfo) info.copy();
                saved.setActivationPeriod(saved.getCdrApplicabilityPeriod());
                infos.add(saved);
            }
            state.setOtsRouteInfo(infos.toArray(new OtsRouteInfo[infos.size()]));
        }
    }

    /** The state of the route of that period, added (with no complete track) when there is none. */
    private static OtsRouteState state(OtsRoute route, Period period) {
        for (OtsRouteState state : route.getStates()) {
            if (state.getPeriod().equals(period)) {
                return state;
            }
        }
        OtsRouteState state = new OtsRouteState();
        state.setPeriod(period);
        state.setCompleteTrack(new RoutePointRef[0]);
        OtsRouteState[] states = Arrays.copyOf(route.getStates(), route.getStates().length + 1);
        states[states.length - 1] = state;
        route.setStates(states);
        return state;
    }

    private static boolean contains(OtsRouteInfo[] infos, Period applicability) {
        for (OtsRouteInfo info : infos) {
            if (info.getCdrApplicabilityPeriod().equals(applicability)) {
                return true;
            }
        }
        return false;
    }

    private void recordChange(String drId, String minorId, EnvObjectHeader ref, OtsRoute route,
            MiDRLiveUpdateType type) {
        if (minorId != null) {
            MiDRLiveUpdate update = new MiDRLiveUpdate();
            update.setObjectType(EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(ref));
            update.setObjectId(route.getBid());
            update.setType(type);
            getServer().area(ReleaseWorkArea.class).recordLiveUpdate(drId, minorId, update);
        }
    }
}
