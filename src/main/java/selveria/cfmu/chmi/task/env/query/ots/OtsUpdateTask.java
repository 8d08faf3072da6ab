package selveria.cfmu.chmi.task.env.query.ots;

import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectListEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.common.DmrChoice;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.stubs.cua.OtsArea;

/**
 * Goes on with the creation of the daily OTS (NAT) tracks once a track is saved: asks the ICAO id
 * of the next track (an empty id ends the creation), finds the OTS route of that id (a new route
 * when there is none) and opens it in the list window for the same NAT signal period, with the
 * summary of the tracks saved so far.
 */
public class OtsUpdateTask extends AbstractTask<RtEditionControllerStub> {

    private final String _name;

    private final EnvApplicationControllerStub _envApp;

    private final EnvObjectListEditionControllerStub _parent;

    private final Period _natSignalPeriod;

    /**
     * @param context the usage context
     * @param name the name of the job, for its messages
     * @param envApp the ENV application (for the DMR)
     * @param parent the list window of the OTS routes
     * @param natSignalPeriod the NAT signal period asked for
     */
    public OtsUpdateTask(UsageContext context, String name, EnvApplicationControllerStub envApp,
            EnvObjectListEditionControllerStub parent, Period natSignalPeriod) {
        super(context);
        _name = name;
        _envApp = envApp;
        _parent = parent;
        _natSignalPeriod = natSignalPeriod;
    }

    @Override
    protected void execute() throws Exception {
        // An empty or blank id ends the sequence. The controller is told the creation is complete
        // before the job is marked stopped.
        String natId = getControllerStub().getNatId().trim();
        if (natId.length() == 0) {
            getControllerStub().otsCreationCompleted();
            setCancelled(_name + " stopped");
            return;
        }
        // The release comes from the edition controller, not from the current data release as in
        // OtsCreateTask.
        ChmiDataRelease dr = getControllerStub().getDataRelease();
        OtsRoute route = getServer().area(OtsArea.class).find(dr.getMdr().getDrId(), natId);
        if (route == null) {
            // Shares OtsCreateTask.newRoute, so a new route is built the same way in both tasks.
            route = OtsCreateTask.newRoute(dr, natId, _natSignalPeriod);
        }
        // A null DMR cancels this step only; the tracks saved so far stay saved.
        String dmr = DmrChoice.choose(getContext(), _envApp, null, getServer());
        if (dmr == null) {
            setCancelled(_name + " cancelled");
            return;
        }
        // The header carries the route's uid and business id. For a route built here, newRoute set
        // no uid.
        OtsRouteHeader ref = new OtsRouteHeader();
        ref.setUid(route.getUid());
        ref.setBusinessId(route.getBid());
        // Every track of the run opens at the start of the same NAT signal period, with the
        // summary entries saved so far.
        _parent.editOtsRoute(dr, dmr, ref, _natSignalPeriod.getStart(), route,
                getControllerStub().getSavedSummaryEntries());
    }
}
