/*
 * Binds a flight-plan wildcard string condition to the base text-field panel with a 50-character
 * limit. getValue and setValue pass the text to and from the condition unchanged, with no parsing
 * or validation.
 */
package selveria.cfmu.chmi.view.env.rs.em.panel;

import selveria.cfmu.chmi.view.env.rs.AbstractTextFieldTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.EMFlightPlanPatternCondition;

public class FlightPlanPatternConditionPanel extends AbstractTextFieldTreePanel<EMFlightPlanPatternCondition>
{
  private static final long serialVersionUID = -4450750910619323006L;

  public static final String TEXT = "Flight Plan Wildcard";

  public FlightPlanPatternConditionPanel(EMFlightPlanPatternCondition condition, int level)
  {
    super(condition, level);
  }

  protected int getMaxLength()
  {
    return 50;
  }

  protected String getLabelText()
  {
    return "Flight Plan Wildcard";
  }

  protected String getValue()
  {
    return getCondition().getValue();
  }

  /**
   * Whatever the base panel passes in is stored as is.
   */
  protected void setValue(String text)
  {
    getCondition().setValue(text);
  }
}
