package selveria.cfmu.chmi.task.env.common;

import java.util.Date;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdateType;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/**
 * Gives an object a new business id from an AIRAC date, under the DMR given or chosen (in a minor
 * release, as one of its changes), and shows it again.
 */
public class ChangeBidTask<S extends ControllerStub> extends AbstractTask<S> {

    private final EnvApplicationControllerStub _envApp;

    private final ChmiDataRelease _dr;

    private final String _dmr;

    private final EnvObjectHeader _ref;

    private final Date _airacDate;

    private final String _newBid;

    /**
     * @param context the usage context
     * @param envApp the ENV application (for the DMR choice)
     * @param dr the data release
     * @param dmr the DMR, null to take the current one or ask
     * @param ref the header of the object
     * @param airacDate the AIRAC date the new id applies from
     * @param newBid the new business id
     * @param object the object
     */
    public ChangeBidTask(UsageContext context, EnvApplicationControllerStub envApp, ChmiDataRelease dr, String dmr,
            EnvObjectHeader ref, Date airacDate, String newBid, EnvObject object) {
        super(context);
        _envApp = envApp;
        _dr = dr;
        _dmr = dmr;
        _ref = ref;
        _airacDate = airacDate;
        _newBid = newBid;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void execute() throws Exception {
        String dmr = DmrChoice.choose(getContext(), _envApp, _dmr, getServer());
        if (dmr == null) {
            setCancelled("No DMR chosen");
            return;
        }
        EnvEditionArea area = getServer().area(EnvEditionArea.class);
        area.changeBusinessId(_dr.getMdr().getDrId(), dmr, _ref, _airacDate, _newBid,
                ChmiAccess.getProfile().getUserName());
        LiveUpdates.record(getServer(), _dr, _ref, _newBid, MiDRLiveUpdateType.UPDATE);
        ((EnvObjectEditionControllerStub) getControllerStub()).displayObject(_dr,
                area.load(_dr.getMdr().getDrId(), _ref));
    }
}
