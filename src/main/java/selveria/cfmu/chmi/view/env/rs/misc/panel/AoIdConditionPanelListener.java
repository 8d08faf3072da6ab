/*
 * Callback that receives the AO id text as it stands in AoIdConditionPanel's field.
 */
package selveria.cfmu.chmi.view.env.rs.misc.panel;

import java.util.EventListener;

public interface AoIdConditionPanelListener extends EventListener
{
  void operatorChanged(String operator);
}
