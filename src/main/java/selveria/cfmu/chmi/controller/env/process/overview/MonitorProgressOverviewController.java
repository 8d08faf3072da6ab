package selveria.cfmu.chmi.controller.env.process.overview;

import java.util.List;
import selveria.cfmu.cua.domain.env.process.Job;

/**
 * The window monitoring all the jobs, as seen by its tasks.
 */
public interface MonitorProgressOverviewController {

    /**
     * Receives all the jobs to show; reached through its stub, so on the Swing thread.
     */
    void displayProgress(List<Job> jobList);
}
