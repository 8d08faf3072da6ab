/*
 * Edits an AO id condition that holds an environment object header, shown in the base panel's text
 * field by its business id. On each component change it sends the typed text to every
 * AoIdConditionPanelListener. Unlike the message-originator panel, it stores the whole header
 * rather than its uid.
 */
package selveria.cfmu.chmi.view.env.rs.misc.panel;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.view.env.rs.AbstractEnvTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.AOIdCondition;

public class AoIdConditionPanel extends AbstractEnvTreePanel<AOIdCondition>
{
  private static final long serialVersionUID = -54582726885316079L;

  public static final String TEXT = "AO Id";

  public AoIdConditionPanel(AOIdCondition condition, int level)
  {
    super(condition, level);
  }

  protected String getLabelText()
  {
    return "AO Id";
  }

  protected void componentChanged()
  {
    String operator = textField.getText();
    // Only the raw field text is sent; listeners do not receive the stored header.
    for (AoIdConditionPanelListener listener : getListeners(AoIdConditionPanelListener.class)) {
      listener.operatorChanged(operator);
    }
  }

  protected void renderCondition()
  {
    // A null header sets null text, which a JTextField shows as an empty field.
    textField.setText(getCondition().getValue() == null ? null : EnvObjectHeaderHelper.getBusinessId(getCondition().getValue()));
  }

  protected void updateCondition(EnvObjectHeader envObjectHeader)
  {
    // The whole header is kept, so renderCondition can show its business id again.
    getCondition().setValue(envObjectHeader);
  }

  public void addAoIdConditionPanelListener(AoIdConditionPanelListener listener)
  { listenerList.add(AoIdConditionPanelListener.class, listener); }

  public void removeAoIdConditionPanelListener(AoIdConditionPanelListener listener)
  { listenerList.remove(AoIdConditionPanelListener.class, listener); }
}
