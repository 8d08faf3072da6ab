package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdateType;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/** Deletes an object from its data release; the window then closes. */
public class DeleteTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final EnvObjectHeader _ref;

    /**
     * @param context the usage context
     * @param dr the data release of the object
     * @param ref the header of the object
     */
    public DeleteTask(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref) {
        super(context);
        _dr = dr;
        _ref = ref;
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected void execute() throws Exception {
        EnvEditionArea area = getServer().area(EnvEditionArea.class);
        // The business id is read before the delete, while the object still loads; the live update
        // needs it.
        String bid = area.load(_dr.getMdr().getDrId(), _ref).getBid();
        area.delete(_dr.getMdr().getDrId(), _ref, ChmiAccess.getProfile().getUserName());
        // If the delete throws, no live update is recorded and the window is not told to close.
        LiveUpdates.record(getServer(), _dr, _ref, bid, MiDRLiveUpdateType.DELETE);
        ((EnvObjectEditionControllerStub) getControllerStub()).deletionCompleted();
    }
}
