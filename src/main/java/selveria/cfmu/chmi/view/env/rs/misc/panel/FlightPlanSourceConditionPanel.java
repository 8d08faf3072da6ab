/*
 * Offers a fixed list of flight-plan sources in the base combo panel. renderCondition selects the
 * condition's value, and updateCondition copies the selected item back and always reports success.
 */
package selveria.cfmu.chmi.view.env.rs.misc.panel;

import selveria.cfmu.chmi.view.env.rs.AbstractComboTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.FlightPlanSource;
import selveria.cfmu.cua.domain.env.rs.trees.FlightPlanSourceCondition;

public class FlightPlanSourceConditionPanel extends AbstractComboTreePanel<FlightPlanSourceCondition>
{
  private static final long serialVersionUID = -54582726885316079L;

  public static final String TEXT = "Flight Plan Source";

  /**
   * getItems returns this shared static array, so the combo offers exactly these seven sources in
   * this order.
   */
  private static final FlightPlanSource[] ITEMS = {
      FlightPlanSource.AFIL,
      FlightPlanSource.AFP,
      FlightPlanSource.FNM,
      FlightPlanSource.FPL,
      FlightPlanSource.MFS,
      FlightPlanSource.RPL,
      FlightPlanSource.RQP,
  };

  public FlightPlanSourceConditionPanel(FlightPlanSourceCondition condition, int level)
  {
    super(condition, level);
  }

  protected Object[] getItems()
  {
    return ITEMS;
  }

  protected String getLabelText()
  {
    return "Flight Plan Source";
  }

  @Override
  protected void renderCondition()
  {
    // A null value clears the selection; a non-editable combo ignores a value that is not in
    // ITEMS.
    comboBox.setSelectedItem(getCondition().getValue());
  }

  @Override
  protected boolean updateCondition()
  {
    // With nothing selected this stores null. Because it always returns true, the base panel never
    // sees a failed update from this panel.
    getCondition().setValue((FlightPlanSource) comboBox.getSelectedItem());
    return true;
  }
}
