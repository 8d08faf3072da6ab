package selveria.cfmu.chmi.task.env.process.common;

import java.util.ArrayList;
import java.util.List;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.common.MonitorProgressDRController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.JobFilter;
import selveria.cfmu.cua.domain.env.process.JobType;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Shows the jobs of the current data release whose types the filters give.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayMonitorProgressTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;
    private final JobFilter[] _jobFilters;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param jobFilters the job types wanted
     */
    public DisplayMonitorProgressTask(UsageContext context, ChmiDataRelease dr, JobFilter[] jobFilters) {
        super(context);
        _dr = dr;
        _jobFilters = jobFilters;
    }

    @Override
    protected void execute() throws Exception {
        // One job type per filter, in filter order, duplicates kept; _jobFilters must not be null,
        // and an empty array sends an empty type list to the server.
        List<JobType> types = new ArrayList<JobType>();
        for (JobFilter filter : _jobFilters) {
            types.add(filter.getFilter());
        }
        ((MonitorProgressDRController) getControllerStub()).displayProgress(
                getServer().area(JobArea.class).getJobs(_dr.getMdr().getDrId(), types));
    }
}
