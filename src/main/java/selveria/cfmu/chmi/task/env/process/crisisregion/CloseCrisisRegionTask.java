package selveria.cfmu.chmi.task.env.process.crisisregion;

import java.util.ArrayList;
import java.util.List;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.crisisregion.CrisisRegionController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.DMRStatus;
import selveria.cfmu.stubs.cua.CuaServerException;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Closes a crisis region under a DMR the user picks among the open ones: the server makes its
 * airblock, airspace and restriction and, for a crisis, its reference location and traffic volume,
 * which are given back to the window.
 *
 * @param <S> the stub type of the launching controller
 */
public class CloseCrisisRegionTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;
    private final String _crisisReference;
    private final String _asId;
    private final String _rsId;
    private final boolean _crisis;
    private final String _rlId;
    private final String _tvId;
    private final EnvObjectHeader[] _airblocks;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param crisisReference the reference of the crisis
     * @param asId the id of the airspace to make
     * @param rsId the id of the restriction to make
     * @param crisis true for a crisis restriction
     * @param rlId the id of the reference location to make
     * @param tvId the id of the traffic volume to make
     * @param airblocks the airblocks the region covers
     */
    public CloseCrisisRegionTask(UsageContext context, ChmiDataRelease dr, String crisisReference, String asId, String rsId, boolean crisis, String rlId, String tvId, EnvObjectHeader[] airblocks) {
        super(context);
        _dr = dr;
        _crisisReference = crisisReference;
        _asId = asId;
        _rsId = rsId;
        _crisis = crisis;
        _rlId = rlId;
        _tvId = tvId;
        _airblocks = airblocks;
    }

    @Override
    protected void execute() throws Exception {
        // Only open DMRs are asked for, with no other filter.
        List<DMRSignature> dmrs = getServer().area(DmrArea.class).query(null, null, DMRStatus.OPEN);
        // With no open DMR the task fails before the user is asked to pick one.
        if (dmrs.isEmpty()) {
            throw new CuaServerException("There is no open DMR to close the crisis region under");
        }
        CrisisRegionController stub = (CrisisRegionController) getControllerStub();
        DMRSignature dmr = stub.selectMajorDataRelease(getContext(), dmrs, true);
        // A null pick means the user cancelled; nothing is made on the server.
        if (dmr == null) {
            setCancelled("No DMR selected");
            return;
        }
        ReleaseWorkArea area = getServer().area(ReleaseWorkArea.class);
        String drId = _dr.getMdr().getDrId();
        // The airblock id is always the server's first proposed id, never one from the window.
        String abId = area.getCrisisRegionIds(drId)[0];
        List<String> airblockBids = new ArrayList<String>();
        // Airblocks are sent by business id; an empty array sends an empty list, a null one
        // throws.
        for (EnvObjectHeader airblock : _airblocks) {
            airblockBids.add(EnvObjectHeaderHelper.getBusinessId(airblock));
        }
        // The order is positional for closeCrisisRegion: airblock, airspace, restriction,
        // reference location, traffic volume.
        String[] ids = {abId, _asId, _rsId, _rlId, _tvId };
        List<EnvObjectHeader> entities = area.closeCrisisRegion(drId, dmr.getDmrId(), _crisisReference, ids, _crisis,
                airblockBids, ChmiAccess.getProfile().getUserName());
        stub.setCloseCrisisRegionEntities(entities.toArray(new EnvObjectHeader[0]));
    }
}
