package selveria.cfmu.chmi.task.env.query.ots;

import java.util.ArrayList;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.query.RtQueryControllerStub;
import selveria.cfmu.chmi.controller.env.rt.OtsRouteHelper;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.common.DmrChoice;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.OtsRouteState;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.stubs.cua.OtsArea;

/**
 * Starts the creation of the daily OTS (NAT) tracks: asks the NAT signal period and the ICAO id
 * of the first track, finds the OTS route of that id in the current data release (a new route
 * when there is none), takes the DMR and opens the route for its new track, with an empty
 * summary.
 */
public class OtsCreateTask extends AbstractTask<RtQueryControllerStub> {

    private final String _name;

    private final EnvApplicationControllerStub _envApp;

    /**
     * @param context the usage context
     * @param name the name of the job, for its messages
     * @param envApp the ENV application (for the DMR)
     */
    public OtsCreateTask(UsageContext context, String name, EnvApplicationControllerStub envApp) {
        super(context);
        _name = name;
        _envApp = envApp;
    }

    @Override
    protected void execute() throws Exception {
        // A null period means no period was given: cancel before any server call.
        Period natSignalPeriod = getControllerStub().getNatSignalPeriod();
        if (natSignalPeriod == null) {
            setCancelled(_name + " cancelled");
            return;
        }
        // Trimmed, so an id of only blanks counts as empty and ends the job as "stopped", not
        // "cancelled".
        String natId = getControllerStub().getNatId().trim();
        if (natId.length() == 0) {
            setCancelled(_name + " stopped");
            return;
        }
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        // Looked up by the master data release id and the ICAO id. Without a match a new route is
        // built, so the steps below always have a route.
        OtsRoute previous = getServer().area(OtsArea.class).find(dr.getMdr().getDrId(), natId);
        if (previous == null) {
            previous = newRoute(dr, natId, natSignalPeriod);
        }
        // The DMR is asked only after the route is known. A null choice cancels without opening
        // anything.
        String dmr = DmrChoice.choose(getContext(), _envApp, null, getServer());
        if (dmr == null) {
            setCancelled(_name + " cancelled");
            return;
        }
        // An empty list, since no track of this run is saved yet and the summary starts empty.
        getControllerStub().displayOtsRouteCreation(previous, dmr, new ArrayList<OtsRoute>());
    }

    /**
     * A new OTS route of an ICAO id no route has (no uid yet), given the state OtsRouteHelper
     * gives a route without one (no complete track yet): its track of the NAT signal period to be
     * typed.
     *
     * @param dr the data release
     * @param icaoId the ICAO id, also the business id of the route
     * @param natSignalPeriod the NAT signal period of the track
     * @return the new route
     */
    static OtsRoute newRoute(ChmiDataRelease dr, String icaoId, Period natSignalPeriod) {
        // Business id and ICAO id are the same, so the route can be found again by the id it was
        // asked under.
        OtsRoute route = new OtsRoute();
        route.setIcaoId(icaoId);
        route.setBid(icaoId);
        // The route starts with no states, so the helper works from a route without any and
        // returns the state it gives one.
        route.setStates(new OtsRouteState[0]);
        OtsRouteState state = OtsRouteHelper.getOrAdaptLatestOtsRouteState(dr, route, natSignalPeriod);
        // An empty track, so the points are typed in the window rather than copied from an older
        // state.
        state.setCompleteTrack(new RoutePointRef[0]);
        return route;
    }
}
