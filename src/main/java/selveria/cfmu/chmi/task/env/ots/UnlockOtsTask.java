package selveria.cfmu.chmi.task.env.ots;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.UnlockTask;
import selveria.cfmu.stubs.cua.OtsArea;

/**
 * Releases the lock of the OTS route being edited (after asking, when told to), then shows the
 * route as stored, unless the window closes or the data release changes. The lock is the stored
 * route's; a new route (no uid yet) is neither locked nor stored: its edition just ends.
 *
 * @param <S> stub of the route window
 */
public class UnlockOtsTask<S extends ControllerStub> extends UnlockTask<S> {

    /**
     * @param context the usage context
     * @param dr the data release
     * @param ref the header of the OTS route
     * @param prompt true to ask first
     * @param shutdown true when the window closes once unlocked
     * @param drChange true when the data release change goes on once unlocked
     */
    public UnlockOtsTask(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref, boolean prompt,
            boolean shutdown, boolean drChange) {
        super(context, dr, ref, prompt, shutdown, drChange, null);
    }

    /**
     * Unlocks the stored route in the given data release under the current user's name.
     */
    @Override
    protected void release(String drId, EnvObjectHeader ref) {
        getServer().area(OtsArea.class).unlock(drId, ref, ChmiAccess.getProfile().getUserName());
    }

    /**
     * A route without a uid was never created on the server, so it has neither a stored copy nor a
     * lock to release.
     */
    @Override
    protected boolean isStored(EnvObjectHeader ref) {
        return ref.getUid() != null;
    }
}
