/*
 * Backs a single-column table of the implicit aerodrome strings of an AerodromeSetState, with one
 * StringComplexModelObject per row. An edit writes the new text back into the state's array at the
 * row's position. It then asks the owning controller to refill its panel.
 */
package selveria.cfmu.chmi.controller.env.az;

import selveria.cfmu.chmi.controller.env.common.StringComplexModelObjectEditor;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.az.AerodromeSetState;

/**
 * TableModel associated to the Implicit ADs
 */
public class ImplicitAdsTableModel extends ChmiSortableTableModel<StringComplexModelObject>
{
  private static final long serialVersionUID = -3009556723286856892L;

  private AerodromeSetState state;

  private AerodromesPanelController ctrl;

  public ImplicitAdsTableModel(AerodromesPanelController ctrl, EnvTable table, AerodromeSetState state)
  {
    super(getConfigurators(), table);
    this.ctrl = ctrl;

    this.state = state;

  }

  /**
   * One editable column using StringComplexModelObjectEditor; each cell is displayed through the
   * value's toString.
   */
  private static TableColumnConfigurator<?>[] getConfigurators()
  {
    return new TableColumnConfigurator[] { new TableColumnConfigurator<StringComplexModelObject>(
        "Implicit Aerodromes", StringComplexModelObject.class, null, null, new StringComplexModelObjectEditor(3), null)
    {

      @Override
      public String valueToString(StringComplexModelObject value)
      {
        return value.toString();
      }
    } };
  }

  @Override
  protected <F> F getValueAt(StringComplexModelObject rowObject, int column, Class<F> columnClass)
  {
    switch (column)
    {
    case 0:
      return (F) rowObject;
    default:
      // Only column 0 exists; any other index throws.
      throw new IndexOutOfBoundsException(Integer.toString(column));
    }
  }

  @Override
  protected <F> void setValueAt(StringComplexModelObject rowObject, F aValue, int column)
  {
    switch (column)
    {
    case 0:
    {
      String[] current = state.getImplicitAerodromes();
      // The row's position in the original, unsorted content is used as the array index, so that
      // content must list rows in the same order as the state's implicit array.
      int viewIndex = getOriginalContent().indexOf(rowObject);
      current[viewIndex] = ((StringComplexModelObject) aValue).toString();
      // The modified array is set back so the state receives the change through its setter.
      state.setImplicitAerodromes(current);
      // Refills the controller's panel so the rest of the view reflects the edited value.
      this.ctrl.fillOrEmptyPanel();
      break;
    }
    default:
      throw new IndexOutOfBoundsException(Integer.toString(column));
    }
  }

  /**
   * Switches the state that later edits write into; the rows themselves are not rebuilt here.
   */
  protected void setEnvObjectState(AerodromeSetState state)
  {
    this.state = state;

  }

}
