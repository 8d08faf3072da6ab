package selveria.cfmu.chmi.task.env.ots;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.UnlockTask;

/** Releases the lock of the OTS route being edited (as UnlockTask). */
public class UnlockOtsTask<S extends ControllerStub> extends UnlockTask<S> {

    /**
     * @param context the usage context
     * @param dr the data release
     * @param ref the header of the OTS route
     * @param prompt true to ask first, the route having changed
     * @param shutdown true when the window closes once unlocked
     * @param drChange true when the data release change goes on once unlocked
     */
    public UnlockOtsTask(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref, boolean prompt,
            boolean shutdown, boolean drChange) {
        super(context, dr, ref, prompt, shutdown, drChange, null);
    }
}
