package selveria.cfmu.chmi.task.env.process.common;

import java.util.Arrays;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.common.MonitorProgressDRController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.JobType;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Shows the ENV validation jobs of the current data release.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayEnvMonitorProgressTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the current data release
     */
    public DisplayEnvMonitorProgressTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    /**
     * Only VALIDATION jobs of the current major data release are shown; the stub must be a
     * MonitorProgressDRController.
     */
    @Override
    protected void execute() throws Exception {
        ((MonitorProgressDRController) getControllerStub()).displayProgress(
                getServer().area(JobArea.class).getJobs(_dr.getMdr().getDrId(), Arrays.asList(JobType.VALIDATION)));
    }
}
