package selveria.cfmu.chmi.controller.env.process.major;

import java.util.List;
import selveria.cfmu.cua.domain.env.process.MDR;

/**
 * The window updating the cycle and date of a major data release, as seen by its tasks.
 */
public interface UpdateMajorDRController {

    /**
     * Receives the major releases to show; reached through its stub, so on the Swing thread.
     */
    void displayMajorDRList(List<MDR> mdrList);
}
