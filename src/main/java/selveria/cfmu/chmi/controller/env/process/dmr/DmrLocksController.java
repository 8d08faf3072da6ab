package selveria.cfmu.chmi.controller.env.process.dmr;

import java.util.List;
import selveria.cfmu.cua.domain.env.process.LockSignature;

/**
 * The window of the locks held under DMRs, as seen by its tasks.
 */
public interface DmrLocksController {

    /**
     * Receives the locks to show; reached through its stub, so it runs on the Swing thread.
     */
    void displayLocks(List<LockSignature> locksList);
}
