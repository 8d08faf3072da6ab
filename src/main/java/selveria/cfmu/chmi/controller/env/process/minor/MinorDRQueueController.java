package selveria.cfmu.chmi.controller.env.process.minor;

import java.util.List;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;

/**
 * The window of the queue of minor data release changes, as seen by its tasks.
 */
public interface MinorDRQueueController {

    /**
     * Receives the queued changes to show; reached through its stub, so on the Swing thread.
     */
    void displayQueue(List<MiDRLiveUpdate> liveUpdateList);
}
