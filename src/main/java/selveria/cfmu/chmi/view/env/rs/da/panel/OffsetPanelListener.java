/*
 * Callbacks that receive an OffsetPanel's new start or end offset, null when that field is empty
 * or zero.
 */
package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.cua.domain.Offset;

import java.util.EventListener;

public interface OffsetPanelListener extends EventListener {
    void lowerChanged(Offset offsetWef);
    void upperChanged(Offset offsetTil);
}
