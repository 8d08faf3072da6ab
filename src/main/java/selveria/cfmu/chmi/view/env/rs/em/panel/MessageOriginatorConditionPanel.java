/*
 * Edits a known-message-originator condition through the base environment panel's text field,
 * storing only the uid of the header the base panel supplies. componentChanged sends the raw field
 * text to each MessageOriginatorConditionPanelListener held in the component's listenerList.
 * renderCondition puts the stored value back into the field.
 */
package selveria.cfmu.chmi.view.env.rs.em.panel;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.view.env.rs.AbstractEnvTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.EMMessageOriginatorCondition;

/**
 * Message Originator condition panel
 */
public class MessageOriginatorConditionPanel extends AbstractEnvTreePanel<EMMessageOriginatorCondition>
{
  private static final long serialVersionUID = -4005030362915404669L;

  /**
   * Name of the condition type shown by this panel.
   */
  public static final String TEXT = "Known Message Originator";

  public MessageOriginatorConditionPanel(EMMessageOriginatorCondition condition, int level)
  {
    super(condition, level);
  }

  protected String getLabelText()
  {
    return "Known Message Originator";
  }

  protected void componentChanged()
  {
    // Listeners get the field text as typed, which can differ from the uid stored in the condition
    // until updateCondition runs.
    String originator = textField.getText();
    for (MessageOriginatorConditionPanelListener listener :
        getListeners(MessageOriginatorConditionPanelListener.class)) {
      listener.originatorChanged(originator);
    }
  }

  protected void renderCondition()
  {
    textField.setText(getCondition().getValue());
  }

  protected void updateCondition(EnvObjectHeader envObjectHeader)
  {
    // Only the uid is kept, so a later renderCondition shows the uid rather than the text the user
    // typed.
    getCondition().setValue(envObjectHeader.getUid());
  }

  public void addMessageOriginatorConditionPanelListener(MessageOriginatorConditionPanelListener listener)
  { listenerList.add(MessageOriginatorConditionPanelListener.class, listener); }

  public void removeMessageOriginatorConditionPanelListener(MessageOriginatorConditionPanelListener listener)
  { listenerList.remove(MessageOriginatorConditionPanelListener.class, listener); }
}
