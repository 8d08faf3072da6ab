package selveria.cfmu.chmi.task.env.ots;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.DeleteTask;

/** Deletes an OTS route under the current DMR (as DeleteTask). */
public class DeleteOtsTask<S extends ControllerStub> extends DeleteTask<S> {

    /**
     * @param context the usage context
     * @param envApp the ENV application
     * @param dr the data release
     * @param dmr the current DMR
     * @param ref the header of the OTS route
     */
    public DeleteOtsTask(UsageContext context, EnvApplicationControllerStub envApp, ChmiDataRelease dr, String dmr,
            EnvObjectHeader ref) {
        super(context, dr, ref);
    }
}
