package selveria.cfmu.chmi.task.env.query.ots;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.query.RtQueryControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.DMRStatus;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.stubs.cua.CuaServerException;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Starts the creation of the daily OTS (NAT) tracks: asks the NAT signal period and the ICAO id
 * of the track, finds the OTS route of that id (the one the new track is made from; an error when
 * there is none), lets the user choose the DMR, and opens the OTS route creation.
 */
public class OtsCreateTask extends AbstractTask<RtQueryControllerStub> {

    private final String _name;
    private final EnvApplicationControllerStub _envApp;

    public OtsCreateTask(UsageContext context, String name, EnvApplicationControllerStub envApp) {
        super(context);
        _name = name;
        _envApp = envApp;
    }

    @Override
    protected void execute() throws Exception {
        Period natPeriod = getControllerStub().getNatSignalPeriod();
        if (natPeriod == null) {
            setCancelled(_name + " cancelled.");
            return;
        }
        String natId = getControllerStub().getNatId();
        if (natId == null || natId.length() == 0) {
            setCancelled(_name + " stopped.");
            return;
        }
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        EnvObjectArea store = getServer().area(EnvObjectArea.class);
        OtsRoute previous = null;
        for (EnvObjectHeader header : store.list(dr.getMdr().getDrId(), EnvObjectType.OTS_ROUTE)) {
            if (natId.equals(header.getBusinessId())) {
                previous = (OtsRoute) store.get(dr.getMdr().getDrId(), header);
            }
        }
        if (previous == null) {
            throw new CuaServerException("OTS route " + natId + " does not exist in data release "
                    + dr.getMdr().getDrId() + ".");
        }
        DMRSignature dmr = _envApp.getCurrentDmr(getContext());
        if (dmr == null) {
            List<DMRSignature> dmrs = getServer().area(DmrArea.class).query(null, null, DMRStatus.OPEN);
            dmr = _envApp.selectDmr(getContext(), dmrs);
        }
        if (dmr == null) {
            setCancelled(_name + " cancelled: no DMR selected.");
            return;
        }
        getControllerStub().displayOtsRouteCreation(previous, dmr.getDmrId(), new ArrayList<OtsRoute>());
    }
}
