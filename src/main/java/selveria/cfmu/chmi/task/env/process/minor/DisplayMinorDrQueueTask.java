package selveria.cfmu.chmi.task.env.process.minor;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.minor.MinorDRQueueController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Shows the committed changes of the minor data releases of the current release.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayMinorDrQueueTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the current data release
     */
    public DisplayMinorDrQueueTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    /**
     * The queue is read by major release identifier only, so it covers all minor releases of the
     * current release, not just the current one.
     */
    @Override
    protected void execute() throws Exception {
        ((MinorDRQueueController) getControllerStub()).displayQueue(getServer().area(ReleaseWorkArea.class).getQueue(_dr.getMdr().getDrId()));
    }
}
