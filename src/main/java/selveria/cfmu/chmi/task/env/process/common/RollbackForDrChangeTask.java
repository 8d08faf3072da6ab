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
 * Rolls back the open minor data release before a data release change or the end of the
 * session, and lets the change go on; a refused rollback stops it.
 *
 * @param <S> the stub type of the launching controller
 */
public class RollbackForDrChangeTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the release with its minor data release
     */
    public RollbackForDrChangeTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    @Override
    protected void execute() throws Exception {
        try {
            getServer().area(ReleaseWorkArea.class).rollback(_dr.getMdr().getDrId(), _dr.getMinorDRId(),
                    ChmiAccess.getProfile().getUserName());
        } catch (RuntimeException e) {
            ((EnvRollbackController) getControllerStub()).setControllerStateChangeStatus(ProcedureStatus.FAILURE);
            throw e;
        }
        ((EnvRollbackController) getControllerStub()).setControllerStateChangeStatus(ProcedureStatus.SUCCESS);
    }
}
