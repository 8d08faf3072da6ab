package selveria.cfmu.chmi.controller.env.process.overview;

import java.util.List;
import selveria.cfmu.chmi.model.ChmiDataRelease;

/**
 * The window of the ENV data sets, as seen by its task.
 */
public interface EnvDataSetsOverviewController {

    /**
     * Receives the data sets to show; reached through its stub, so on the Swing thread.
     */
    void displayEnvDataSets(List<ChmiDataRelease> dataSetsList);
}
