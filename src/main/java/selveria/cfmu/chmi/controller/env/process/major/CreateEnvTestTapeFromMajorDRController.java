package selveria.cfmu.chmi.controller.env.process.major;

import java.util.List;
import selveria.cfmu.cua.domain.env.process.MDR;

/**
 * The window creating an ENV test tape from a major data release, as seen by its tasks.
 */
public interface CreateEnvTestTapeFromMajorDRController {

    /**
     * Receives the major releases to choose from; reached through its stub, so on the Swing
     * thread.
     */
    void displayMajorDRList(List<MDR> drList);
}
