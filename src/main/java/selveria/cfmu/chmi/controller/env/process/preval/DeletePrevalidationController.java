package selveria.cfmu.chmi.controller.env.process.preval;

import java.util.List;
import selveria.cfmu.chmi.model.ChmiDataRelease;

/**
 * The window deleting a prevalidation release, as seen by its tasks.
 */
public interface DeletePrevalidationController {

    /**
     * Receives the prevalidation releases to show; reached through its stub, so on the Swing
     * thread.
     */
    void displayPrevalDRList(List<ChmiDataRelease> drList);
}
