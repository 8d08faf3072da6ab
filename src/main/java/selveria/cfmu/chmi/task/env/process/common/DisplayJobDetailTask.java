package selveria.cfmu.chmi.task.env.process.common;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.common.ShowJobDetailController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.Job;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Shows the detail of a job.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayJobDetailTask<S extends ControllerStub> extends AbstractTask<S> {

    private final Job _job;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param job the job
     */
    public DisplayJobDetailTask(UsageContext context, ChmiDataRelease dr, Job job) {
        super(context);
        _job = job;
    }

    /**
     * Only the job's id is used: its detail is fetched again from the server, not taken from the
     * job as shown.
     */
    @Override
    protected void execute() throws Exception {
        ((ShowJobDetailController) getControllerStub()).displayDetails(getServer().area(JobArea.class).getDetail(_job.getJobId()));
    }
}
