package selveria.cfmu.chmi.task.env.query.ots;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectListEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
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
 * Goes on with the creation of the daily OTS (NAT) tracks once a track is done: asks the ICAO id
 * of the next track (an empty id ends the creation), finds the OTS route of that id (an error when
 * there is none) and opens it in the list window for the same NAT signal period, with the summary
 * of the tracks saved so far, in the user's DMR.
 */
public class OtsUpdateTask extends AbstractTask<RtEditionControllerStub> {

    private final String _name;
    private final EnvApplicationControllerStub _envApp;
    private final EnvObjectListEditionControllerStub _parent;
    private final Period _natSignalPeriod;

    /**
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
        String natId = getControllerStub().getNatId();
        if (natId == null || natId.trim().length() == 0) {
            getControllerStub().otsCreationCompleted();
            setCancelled(_name + " stopped.");
            return;
        }
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        String drId = dr.getMdr().getDrId();
        EnvObjectArea store = getServer().area(EnvObjectArea.class);
        EnvObjectHeader found = null;
        for (EnvObjectHeader header : store.list(drId, EnvObjectType.OTS_ROUTE)) {
            if (natId.trim().equals(header.getBusinessId())) {
                found = header;
            }
        }
        if (found == null) {
            throw new CuaServerException("OTS route " + natId.trim() + " does not exist in data release " + drId + ".");
        }
        OtsRoute route = (OtsRoute) store.get(drId, found);
        OtsRouteHeader ref;
        if (found instanceof OtsRouteHeader) {
            ref = (OtsRouteHeader) found;
        } else {
            ref = new OtsRouteHeader();
            ref.setUid(found.getUid());
            EnvObjectHeaderHelper.setBusinessId(ref, found.getBusinessId());
        }
        DMRSignature dmr = _envApp.getCurrentDmr(getContext());
        if (dmr == null) {
            dmr = _envApp.selectDmr(getContext(), getServer().area(DmrArea.class).query(null, null, DMRStatus.OPEN));
        }
        if (dmr == null) {
            setCancelled(_name + " cancelled: no DMR selected.");
            return;
        }
        _parent.editOtsRoute(dr, dmr.getDmrId(), ref, _natSignalPeriod == null ? null : _natSignalPeriod.getStart(),
                route, getControllerStub().getSavedSummaryEntries());
    }
}
