package selveria.cfmu.chmi.controller.env.process.preval;

import java.util.List;
import selveria.cfmu.chmi.model.ChmiDataRelease;

/**
 * The window creating an ENV test tape from a prevalidation release, as seen by its tasks.
 */
public interface CreateEnvTestTapeFromPrevalidationController {

    /**
     * Receives the prevalidation releases to choose from; reached through its stub, so on the
     * Swing thread.
     */
    void displayPrevalDRList(List<ChmiDataRelease> drList);
}
