package selveria.cfmu.chmi.task.env.process.overview;

import java.util.ArrayList;
import java.util.List;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.overview.MonitorProgressOverviewController;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.JobFilter;
import selveria.cfmu.cua.domain.env.process.JobType;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Shows the jobs of all data releases whose types the filters give.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayMonitorProgressOverviewTask<S extends ControllerStub> extends AbstractTask<S> {

    private final JobFilter[] _jobFilters;

    /**
     * @param context the usage context
     * @param jobFilters the job types wanted
     */
    public DisplayMonitorProgressOverviewTask(UsageContext context, JobFilter[] jobFilters) {
        super(context);
        _jobFilters = jobFilters;
    }

    @Override
    protected void execute() throws Exception {
        // The null first argument to getJobs is what asks for the jobs of all data releases, as
        // the class comment says.
        List<JobType> types = new ArrayList<JobType>();
        // _jobFilters must not be null, or the loop throws NullPointerException. An empty array
        // gives an empty type list. Types keep the filter order, and duplicates are kept.
        for (JobFilter filter : _jobFilters) {
            types.add(filter.getFilter());
        }
        ((MonitorProgressOverviewController) getControllerStub()).displayProgress(getServer().area(JobArea.class).getJobs(null, types));
    }
}
