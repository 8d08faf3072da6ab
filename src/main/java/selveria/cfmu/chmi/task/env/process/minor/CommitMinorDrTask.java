package selveria.cfmu.chmi.task.env.process.minor;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Commits the minor data release of a release (its changes join the queue of the release) and
 * moves the client to the release without it.
 *
 * @param <S> the stub type of the launching controller
 */
public class CommitMinorDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _release;

    /**
     * @param context the usage context
     * @param release the release with its minor data release
     */
    public CommitMinorDrTask(UsageContext context, ChmiDataRelease release) {
        super(context);
        _release = release;
    }

    @Override
    protected void execute() throws Exception {
        // Both the major and the minor identifiers name the minor release to commit, under the
        // current user's name.
        getServer().area(ReleaseWorkArea.class).commit(_release.getMdr().getDrId(), _release.getMinorDRId(),
                ChmiAccess.getProfile().getUserName());
        // A release built with a null minor name is the release alone. The client switches to it
        // only after the commit returned without throwing.
        ChmiControllerAccess.getChmiControllerImplInstance().getDataReleaseApplication()
                .commitDataReleaseChange(new ChmiDataRelease(_release, null));
    }
}
