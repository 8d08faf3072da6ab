package selveria.cfmu.chmi.task.env.process.common;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvRollbackController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Shows, before a data release change or the end of the session, the changes of the open minor
 * data release, so that the user commits or rolls them back.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayListForDrChangeTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the release with its minor data release
     */
    public DisplayListForDrChangeTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    /**
     * The content is keyed by both the major and the minor data release ids; the stub must be an
     * EnvRollbackController.
     */
    @Override
    protected void execute() throws Exception {
        ((EnvRollbackController) getControllerStub()).displayInfoForDrChange(
                getServer().area(ReleaseWorkArea.class).getContent(_dr.getMdr().getDrId(), _dr.getMinorDRId()));
    }
}
