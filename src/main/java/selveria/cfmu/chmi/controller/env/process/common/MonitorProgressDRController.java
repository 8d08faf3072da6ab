package selveria.cfmu.chmi.controller.env.process.common;

import java.util.List;
import selveria.cfmu.cua.domain.env.process.Job;

/**
 * The window monitoring the jobs of the data releases, as seen by its tasks.
 */
public interface MonitorProgressDRController {

    /**
     * Receives the jobs to show; reached through its stub, so it runs on the Swing thread.
     */
    void displayProgress(List<Job> jobList);
}
