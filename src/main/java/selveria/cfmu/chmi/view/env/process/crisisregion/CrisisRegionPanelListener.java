/*
 * Callbacks that CrisisRegionPanel fires for airblock table selection changes and for Cancel,
 * Create and Enable presses.
 */
package selveria.cfmu.chmi.view.env.process.crisisregion;

import java.util.EventListener;

public interface CrisisRegionPanelListener extends EventListener {
    public void tableSelectionChanged();
    public void cancelFired();
    public void createFired();
    public void enableFired();
}
