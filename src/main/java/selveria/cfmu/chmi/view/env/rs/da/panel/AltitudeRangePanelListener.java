/*
 * Receives an AltitudeRangePanel's new range, called only when it differs from the cached one.
 */
package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.cua.domain.AltitudeRange;

import java.util.EventListener;

public interface AltitudeRangePanelListener extends EventListener {

    void altitudeRangeChanged(AltitudeRange status);
}
