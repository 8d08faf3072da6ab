/*
 * Edits an aircraft-type condition that holds an environment object header, shown in the base
 * panel's text field by its business id. componentChanged gives each
 * AircraftTypeConditionPanelListener both the typed text and the header currently stored. A
 * details action, once registerDetailsAction binds it to the text field, passes its trigger to the
 * listeners' detailFired. The action counts as enabled only while both its own base state and the
 * optional Enableable allow it.
 */
package selveria.cfmu.chmi.view.env.rs.misc.panel;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.util.ActionRegistration;
import selveria.cfmu.chmi.util.Enableable;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.env.rs.AbstractEnvTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.AircraftTypeCondition;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class AircraftTypeConditionPanel extends AbstractEnvTreePanel<AircraftTypeCondition>
{
  private static final long serialVersionUID = -54582726885316079L;

  public static final String TEXT = "Aircraft Type";

  private Action detailsAction = new AircraftTypeConditionPanel.DetailsAction();
  /**
   * Stays null until registerDetailsAction runs; while it is null, it does not restrict the
   * details action.
   */
  private Enableable detailsEnableable;

  public AircraftTypeConditionPanel(AircraftTypeCondition condition, int level)
  {
    super(condition, level);
  }

  protected String getLabelText()
  {
    return "Aircraft Type";
  }

  protected void componentChanged()
  {
    String aircraftType = textField.getText();
    for (AircraftTypeConditionPanelListener listener : getListeners(AircraftTypeConditionPanelListener.class)) {
      // The header passed here is whatever the condition holds at this moment, which may be null
      // or may not yet match the typed text.
      listener.aircraftTypeChanged(aircraftType, getCondition().getValue());
    }
  }

  protected void renderCondition()
  {
    // A null header is shown as an empty field.
    textField.setText(
        getCondition().getValue() == null
        ?
        ""
        :
        EnvObjectHeaderHelper.getBusinessId(getCondition().getValue()));
  }

  protected void updateCondition(EnvObjectHeader envObjectHeader)
  {
    getCondition().setValue(envObjectHeader);
  }

  /**
   * The Enableable is stored before the action is registered, so the gate is already in place when
   * the action becomes reachable from the field.
   */
  public void registerDetailsAction(ActionRegistration actionRegistration, Enableable enableable)
  {
    detailsEnableable = enableable;
    actionRegistration.registerAction(textField, detailsAction);
  }

  private class DetailsAction extends AbstractShowDetailAction
  {
    private static final long serialVersionUID = -7906560177525593221L;

    public boolean isEnabled()
    {
      // For example, with the base action enabled but the Enableable returning false, the action
      // reports disabled.
      return (super.isEnabled() &&
              (detailsEnableable == null ||
               detailsEnableable.isEnabled()
              ));
    }

    public void actionPerformed(ActionEvent e)
    {
      // The ActionEvent is not passed on; listeners get only the signal.
      fireDetailFired();
    }
  }

  private void fireDetailFired()
  {
    for (AircraftTypeConditionPanelListener listener : getListeners(AircraftTypeConditionPanelListener.class)) {
      listener.detailFired();
    }
  }

  public void addAircraftTypeConditionPanelListener(AircraftTypeConditionPanelListener listener)
  { listenerList.add(AircraftTypeConditionPanelListener.class, listener); }

  public void removeAircraftTypeConditionPanelListener(AircraftTypeConditionPanelListener listener)
  { listenerList.remove(AircraftTypeConditionPanelListener.class, listener); }
}
