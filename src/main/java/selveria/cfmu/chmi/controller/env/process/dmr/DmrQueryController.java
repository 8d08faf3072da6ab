package selveria.cfmu.chmi.controller.env.process.dmr;

import java.util.List;
import selveria.cfmu.cua.domain.env.process.DMRSignature;

/**
 * The DMR query window, as seen by its tasks.
 */
public interface DmrQueryController {

    /**
     * Receives the DMRs to show; reached through its stub, so on the Swing thread.
     */
    void displayDmr(List<DMRSignature> dmrList);
}
