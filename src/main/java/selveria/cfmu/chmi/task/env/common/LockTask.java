package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectListEditionControllerStub;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.stubs.cua.CuaServerException;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/**
 * Locks an object under a DMR and opens it for edition with a fresh copy; a refused lock is told
 * to the window and shown to the user.
 */
public class LockTask<S extends ControllerStub> extends AbstractTask<S> {

    private final EnvApplicationControllerStub _envApp;

    private final ChmiDataRelease _dr;

    private final String _dmr;

    private final EnvObjectHeader _ref;

    /**
     * @param context the usage context
     * @param envApp the ENV application (for the DMR choice)
     * @param dr the data release of the object
     * @param dmr the DMR, null to take the current one or ask
     * @param ref the header of the object
     * @param parent the list window of the object
     */
    public LockTask(UsageContext context, EnvApplicationControllerStub envApp, ChmiDataRelease dr, String dmr,
            EnvObjectHeader ref, EnvObjectListEditionControllerStub parent) {
        super(context);
        _envApp = envApp;
        _dr = dr;
        _dmr = dmr;
        _ref = ref;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void execute() throws Exception {
        // The controller stub must be an edition stub, or the cast throws before anything is
        // locked.
        EnvObjectEditionControllerStub stub = (EnvObjectEditionControllerStub) getControllerStub();
        // A null DMR ends the task as cancelled before any lock is asked for.
        String dmr = DmrChoice.choose(getContext(), _envApp, _dmr, getServer());
        if (dmr == null) {
            setCancelled("No DMR chosen");
            return;
        }
        EnvObject object;
        // The window is told of a refused lock before the exception is rethrown, so the task still
        // ends in failure with the server's error.
        try {
            object = getServer().area(EnvEditionArea.class).lock(_dr.getMdr().getDrId(), dmr, _ref,
                    ChmiAccess.getProfile().getUserName());
        } catch (CuaServerException e) {
            stub.lockFailed();
            throw e;
        }
        // Edition starts from the object returned by the lock, not from the copy shown before
        // locking.
        stub.editObject(_dr, dmr, object);
    }
}
