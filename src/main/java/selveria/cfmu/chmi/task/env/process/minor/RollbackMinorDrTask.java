package selveria.cfmu.chmi.task.env.process.minor;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Rolls back the minor data release of a release (its changes are dropped) and moves the client
 * to the release without it.
 *
 * @param <S> the stub type of the launching controller
 */
public class RollbackMinorDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the current data release
     */
    public RollbackMinorDrTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    @Override
    protected void execute() throws Exception {
        // The rollback names both the release and its minor, and records the user name from the
        // profile.
        getServer().area(ReleaseWorkArea.class).rollback(_dr.getMdr().getDrId(), _dr.getMinorDRId(), ChmiAccess.getProfile().getUserName());
        // The client is moved only after the rollback returns; if it throws, the current release
        // is kept. The null second argument gives the same release without its minor.
        ChmiControllerAccess.getChmiControllerImplInstance().getDataReleaseApplication()
                .commitDataReleaseChange(new ChmiDataRelease(_dr, null));
    }
}
