package selveria.cfmu.chmi.task.env.ots;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.LockTask;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;

/**
 * Locks the OTS route being edited under a DMR and opens it for edition (as LockTask); a new
 * route (no uid yet, nothing stored to lock) is opened as it is, for its creation.
 */
public class EditOtsTask<S extends ControllerStub> extends LockTask<S> {

    /**
     * Kept here as well, since LockTask's fields are private.
     */
    private final ChmiDataRelease _dr;

    private final String _dmr;

    private final OtsRoute _otsBeingEdited;

    /**
     * @param context the usage context
     * @param envApp the ENV application (for the DMR choice)
     * @param dr the data release
     * @param dmr the DMR, null to take the current one or ask
     * @param ref the header of the OTS route
     * @param otsBeingEdited the OTS route being edited
     */
    public EditOtsTask(UsageContext context, EnvApplicationControllerStub envApp, ChmiDataRelease dr, String dmr,
            EnvObjectHeader ref, OtsRoute otsBeingEdited) {
        // A null list window is passed for the lock.
        super(context, envApp, dr, dmr, ref, null);
        _dr = dr;
        _dmr = dmr;
        _otsBeingEdited = otsBeingEdited;
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected void execute() throws Exception {
        // A route with a uid is stored, so it is locked as any object. A new route skips both the
        // DMR choice and the lock; _dmr goes to the window as given, possibly null.
        if (_otsBeingEdited.getUid() != null) {
            super.execute();
            return;
        }
        ((EnvObjectEditionControllerStub) getControllerStub()).createNewOtsRoute(_dr, _dmr, _otsBeingEdited);
    }
}
