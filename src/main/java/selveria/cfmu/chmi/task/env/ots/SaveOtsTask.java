package selveria.cfmu.chmi.task.env.ots;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.SaveTask;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/** Saves an OTS route: its live update applied to the stored route (as SaveTask). */
public class SaveOtsTask<S extends ControllerStub> extends SaveTask<S> {

    /**
     * @param context the usage context
     * @param envApp the ENV application
     * @param dr the data release
     * @param ref the header of the OTS route
     * @param object the OTS route
     * @param update its live update
     * @param shutdownAfterSave true when the window closes once saved
     */
    public SaveOtsTask(UsageContext context, EnvApplicationControllerStub envApp, ChmiDataRelease dr,
            EnvObjectHeader ref, EnvObject object, EnvObjectUpdate update, boolean shutdownAfterSave) {
        super(context, dr, ref, object, update, object, shutdownAfterSave, null);
    }
}
