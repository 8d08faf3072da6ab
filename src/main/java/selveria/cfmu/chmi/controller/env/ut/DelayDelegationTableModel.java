/*
 * Table model for delay delegations with two columns: a CDM aerodrome reference edited through an
 * AerodromeEditor, and the EOBT-TOBT update accuracy shown and edited as text. getConfigurators
 * builds the column configurators that the constructor passes to super, which is why it is static.
 * getValueAt and setValueAt then map columns 0 and 1 onto the DelayDelegation row.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.env.common.AerodromeEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.RestrictiveTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.IcaoIataOptionModel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.ut.DelayDelegation;

/**
 * Model for the delay delegation table.
 */
public class DelayDelegationTableModel extends ChmiSortableTableModel<DelayDelegation> {

  /** */
  private static final long serialVersionUID = 4543659696123818780L;

  /**
   * Constructor.
   * 
   * @param contextObject
   *          context object
   * @param table
   *          table
   * @param usage
   *          usage
   * @param taskInfo
   *          task info
   * @param icaoIata
   *          ICAO IATA option model
   */
  public DelayDelegationTableModel(EnvObjectRefEditorInterface<?> contextObject, EnvTable table, String usage, UsageContext taskInfo, IcaoIataOptionModel icaoIata) {
    // The configurators must exist before super() runs, so a static helper builds them from the
    // constructor's own arguments.
    super(getConfigurators(contextObject, table, usage, taskInfo, icaoIata), table);
  }

  /**
   * Get the configurators used by the constructor.
   * 
   * @param contextObject
   *          context object
   * @param table
   *          table
   * @param usage
   *          usage
   * @param taskInfo
   *          task info
   * @param icaoIata
   *          ICAO IATA model
   * @return configurators
   */
  private static TableColumnConfigurator<?>[] getConfigurators(EnvObjectRefEditorInterface<?> contextObject, EnvTable table, String usage, UsageContext taskInfo,
      IcaoIataOptionModel icaoIata) {
    // Array order fixes the column indexes: the aerodrome is column 0 and EOBT-TOBT is column 1,
    // matching the switches below.
    return new TableColumnConfigurator<?>[] {

    new EnvObjectRefColumnConfigurator("Aerodrome (*)", new AerodromeEditor(contextObject, table, usage, taskInfo, icaoIata) {

    /** */
    private static final long serialVersionUID = -8091205768858466041L;

    @Override
    protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
      // Tells the editor which reference inside a DelayDelegation row it displays.
      return ((DelayDelegation) element).getCdmAerodrome();
    }
  }),

    new RestrictiveTextConfigurator("EOBT-TOBT", new EnvStdTextField(2, 0))

    };
  }

  @SuppressWarnings("unchecked")
  @Override
  protected <F> F getValueAt(DelayDelegation rowObject, int column, Class<F> columnClass) {
    switch (column) {
    case 0:
      return (F) rowObject.getCdmAerodrome();
    case 1:
      // A null accuracy is shown as 0, and string concatenation turns the number into text; for
      // example, accuracy 15 becomes "15".
      return (F) ((rowObject.isEobtTobtUpdAccuracyNull() ? 0 : rowObject.getEobtTobtUpdAccuracy()) + "");
    default:
      // Any column other than 0 or 1 throws, with the column number as the message.
      throw new IndexOutOfBoundsException(Integer.toString(column));
    }
  }

  @Override
  protected <F> void setValueAt(DelayDelegation rowObject, F aValue, int column) {
    switch (column) {
    // Writes to the aerodrome column are ignored here.
    case 0:
    // as this is not editable
      break;
    case 1:
      // The text is parsed as an int, so empty or non-numeric text makes Integer.parseInt throw
      // NumberFormatException before the row changes.
      rowObject.setEobtTobtUpdAccuracy(Integer.parseInt((String) aValue));
      // Listeners are told about the row's index in the original content, not its visible row.
      fireTableCellUpdated(getOriginalIndexOf(rowObject), column);
      break;
    default:
      throw new IndexOutOfBoundsException(Integer.toString(column));
    }
  }
}
