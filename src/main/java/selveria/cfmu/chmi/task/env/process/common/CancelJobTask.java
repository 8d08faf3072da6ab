package selveria.cfmu.chmi.task.env.process.common;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Cancels a job that is not over, if it did not change since it was shown.
 *
 * @param <S> the stub type of the launching controller
 */
public class CancelJobTask<S extends ControllerStub> extends AbstractTask<S> {

    private final Integer _jobId;
    private final DateTime _lastUpdateTime;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param jobId the job
     * @param lastUpdateTime its last update time as shown
     */
    public CancelJobTask(UsageContext context, ChmiDataRelease dr, Integer jobId, DateTime lastUpdateTime) {
        super(context);
        _jobId = jobId;
        _lastUpdateTime = lastUpdateTime;
    }

    @Override
    protected void execute() throws Exception {
        // The update time as shown goes with the cancel, so the server can refuse a job that
        // changed since it was shown.
        getServer().area(JobArea.class).cancel(_jobId, _lastUpdateTime, ChmiAccess.getProfile().getUserName());
    }
}
