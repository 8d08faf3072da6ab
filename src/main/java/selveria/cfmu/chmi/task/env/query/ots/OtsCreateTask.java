package selveria.cfmu.chmi.task.env.query.ots;

import java.util.ArrayList;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.query.RtQueryControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.DMRStatus;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.stubs.cua.CuaServerException;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.OtsArea;

/**
 * Starts the creation of the daily OTS (NAT) tracks: asks the NAT signal period and the ICAO id
 * of the first track, finds the OTS route of that id in the current data release, takes the DMR
 * and opens the route for its new track, with an empty summary.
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
        if (getControllerStub().getNatSignalPeriod() == null) {
            setCancelled(_name + " cancelled");
            return;
        }
        String natId = getControllerStub().getNatId().trim();
        if (natId.length() == 0) {
            setCancelled(_name + " stopped");
            return;
        }
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        OtsRoute previous = getServer().area(OtsArea.class).find(dr.getMdr().getDrId(), natId);
        if (previous == null) {
            throw new CuaServerException("OTS route " + natId + " does not exist in data release "
                    + dr.getMdr().getDrId() + ".");
        }
        DMRSignature dmr = _envApp.getCurrentDmr(getContext());
        if (dmr == null) {
            dmr = _envApp.selectDmr(getContext(), getServer().area(DmrArea.class).query(null, null, DMRStatus.OPEN));
        }
        if (dmr == null) {
            setCancelled(_name + " cancelled");
            return;
        }
        getControllerStub().displayOtsRouteCreation(previous, dmr.getDmrId(), new ArrayList<OtsRoute>());
    }
}
