package selveria.cfmu.chmi.view.env.rs;

import java.util.EventListener;

/**
 * Told when the "during" choice of the basic applicability of a restriction changes.
 */
public interface BasicApplicabilityPanelListener extends EventListener {

    /**
     * @param during the new choice
     */
    void duringChanged(boolean during);
}
