package selveria.cfmu.chmi.controller.env.process.preval;

import java.util.List;
import selveria.cfmu.chmi.model.ChmiDataRelease;

/**
 * The window updating or resetting a prevalidation release, as seen by its tasks.
 */
public interface UpdatePrevalidationReleaseController {

    /**
     * Shows these prevalidation data releases in the window's list.
     */
    void displayPrevalDRList(List<ChmiDataRelease> drList);

    void updatePrevalDRList();
}
