package selveria.cfmu.chmi.task.env.process.common;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvRollbackController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Commits the open minor data release before a data release change or the end of the session,
 * and lets the change go on; a refused commit stops it.
 *
 * @param <S> the stub type of the launching controller
 */
public class CommitForDrChangeTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the release with its minor data release
     */
    public CommitForDrChangeTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    @Override
    protected void execute() throws Exception {
        // FAILURE is set before the exception is rethrown, so the waiting data release change is
        // stopped and the task still fails.
        try {
            end(getServer().area(ReleaseWorkArea.class), _dr.getMdr().getDrId(), _dr.getMinorDRId(),
                    ChmiAccess.getProfile().getUserName());
        } catch (RuntimeException e) {
            ((EnvRollbackController) getControllerStub()).setControllerStateChangeStatus(ProcedureStatus.FAILURE);
            throw e;
        }
        ((EnvRollbackController) getControllerStub()).setControllerStateChangeStatus(ProcedureStatus.SUCCESS);
    }

    /** Ends the minor data release: commits it. */
    protected void end(ReleaseWorkArea area, String drId, String minorDrId, String user) {
        // This is the one step RollbackForDrChangeTask overrides; status handling stays in
        // execute.
        area.commit(drId, minorDrId, user);
    }
}
