package selveria.cfmu.chmi.task.env.process.common;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Rolls back the open minor data release before a data release change or the end of the
 * session, and lets the change go on; a refused rollback stops it.
 *
 * @param <S> the stub type of the launching controller
 */
public class RollbackForDrChangeTask<S extends ControllerStub> extends CommitForDrChangeTask<S> {

    /**
     * @param context the usage context
     * @param dr the release with its minor data release
     */
    public RollbackForDrChangeTask(UsageContext context, ChmiDataRelease dr) {
        super(context, dr);
    }

    /** Ends the minor data release: rolls it back. */
    @Override
    protected void end(ReleaseWorkArea area, String drId, String minorDrId, String user) {
        // Only the end step differs: status setting and rethrow come from
        // CommitForDrChangeTask.execute.
        area.rollback(drId, minorDrId, user);
    }
}
