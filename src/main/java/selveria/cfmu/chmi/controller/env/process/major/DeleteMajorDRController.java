package selveria.cfmu.chmi.controller.env.process.major;

import java.util.List;
import selveria.cfmu.cua.domain.env.process.MDR;

/**
 * The window deleting the current major data release, as seen by its tasks.
 */
public interface DeleteMajorDRController {

    /**
     * Receives the major releases to show; reached through its stub, so on the Swing thread.
     */
    void displayMdrList(List<MDR> listMdr);
}
