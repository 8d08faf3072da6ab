/*
 * Callback that receives the originator text as it stands in MessageOriginatorConditionPanel's
 * field.
 */
package selveria.cfmu.chmi.view.env.rs.em.panel;

import java.util.EventListener;

public interface MessageOriginatorConditionPanelListener extends EventListener
{
  void originatorChanged(String originator);
}
