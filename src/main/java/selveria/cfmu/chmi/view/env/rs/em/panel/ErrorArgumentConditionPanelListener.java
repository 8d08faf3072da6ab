/*
 * Receives the reference field's current text whenever the field's action fires while a type is
 * selected.
 */
package selveria.cfmu.chmi.view.env.rs.em.panel;

import java.util.EventListener;

public interface ErrorArgumentConditionPanelListener extends EventListener {

    void referenceChanged(String reference);

}
