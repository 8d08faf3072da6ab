/*
 * Backs an editable, sortable table of CdrInfo rows with five columns in a fixed order: route,
 * from point, to point, lower flight level and upper flight level. The constructor builds one
 * column configurator per column and hands them, with the table, to the superclass. Each reference
 * column gets an editor whose subclass reads the matching reference from a row. Each altitude
 * column gets a formatter that turns an all-blank entry into null. getValueAt and setValueAt use
 * the same column order as the configurator array, and setValueAt only writes the altitude
 * columns.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.as.CdrInfo;

import java.text.ParseException;

/**
 * Model of the CDR table.
 * 
 */
public class CdrTableModel extends ChmiSortableTableModel<CdrInfo>
{
  /**
   * serial version UID
   */
  private static final long serialVersionUID = -279618550422190500L;

  /**
   * Constructs a CDR table model for the parent controller and UID of the
   * parent object given.
   * 
   * @param ctrl
   *          parent controller
   * @param id
   *          parent UID
   * @param table
   *          the table to be attached to this model
   */
  public CdrTableModel(EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> ctrl,
      EnvTable table, String id)
  {
    // getConfigurators is static because the configurators must exist before the superclass
    // constructor runs, so no instance state can be used to build them.
    super(getConfigurators(ctrl, id, table), table);
  }

  /**
   * Gets the table column configurators for the parent controller and the UID
   * of the parent object given.
   * 
   * @param ctrl
   *          parent controller
   * @param id
   *          parent UID
   * @param table
   *          the table to be attached to this model
   * @return an array of configurators
   */
  private static TableColumnConfigurator<?>[] getConfigurators(
      EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> ctrl, String id,
      EnvTable table)
  {
    // The try block only exists to turn the checked ParseException declared by the mask formatter
    // constructors into an unchecked exception.
    try
    {
      // The formatters are kept in locals, assigned inside the array initializer, so that the same
      // instance serves both the configurator and the text field editor of its column.
      ChmiMaskFormatter altitudeFormatterMin;
      ChmiMaskFormatter altitudeFormatterMax;
      
      // The position of each configurator in this array is the column index used by getValueAt and
      // setValueAt (route 0, from point 1, to point 2, low FL 3, upper FL 4), so reordering it
      // means changing both switches too.
      return new TableColumnConfigurator<?>[] {
          new EnvObjectRefColumnConfigurator("Route",
              new EnvObjectRefEditor(
                  (EnvObjectRefEditorInterface) ctrl, id, ctrl.getBaseContext().append(
                      EnvContext.AutoComplete), EnvObjectType.ROUTE, table)
              {
                /**
                 * Serial version UID
                 */
                private static final long serialVersionUID = -8908899415043193658L;

                @Override
                protected EnvObjectHeader getEnvObjectRefInComplexModelObject(
                    ComplexModelObject element)
                {
                  // The cast assumes every row element handed to this editor is a CdrInfo; the two
                  // point editors below differ only in which reference they read.
                  return ((CdrInfo) element).getRouteId();
                }
              }),
          new EnvObjectRefColumnConfigurator("From PT",
              new EnvObjectRefEditor(
                  (EnvObjectRefEditorInterface) ctrl, id, ctrl.getBaseContext().append(
                      EnvContext.AutoComplete), EnvObjectType.POINT, table)
              {
                /**
                 * Serial version UID
                 */
                private static final long serialVersionUID = 5628269797526903601L;

                @Override
                protected EnvObjectHeader getEnvObjectRefInComplexModelObject(
                    ComplexModelObject element)
                {
                  return ((CdrInfo) element).getFromPointId();
                }
              }),
          new EnvObjectRefColumnConfigurator("To PT",
              new EnvObjectRefEditor(
                  (EnvObjectRefEditorInterface) ctrl, id, ctrl.getBaseContext().append(
                      EnvContext.AutoComplete), EnvObjectType.POINT, table)
              {
                /**
                 * Serial version UID
                 */
                private static final long serialVersionUID = 5118317484586696410L;

                @Override
                protected EnvObjectHeader getEnvObjectRefInComplexModelObject(
                    ComplexModelObject element)
                {
                  return ((CdrInfo) element).getToPointId();
                }
              }),
          new FormattedTextConfigurator("Low FL", Altitude.class,
              altitudeFormatterMin = new ChmiStringValidationMaskFormatter("AAA",
                  new AltitudeFormat(true))
              {
                /**
                 * Serial version UID
                 */
                private static final long serialVersionUID = -9065394971161740484L;

                public Object stringToValue(String value) throws ParseException
                {
                  // A field left unfilled is three spaces, one per mask character, and becomes
                  // null so the lower bound can be cleared; anything else is parsed by the
                  // AltitudeFormat, which may throw ParseException.
                  if (value.equals("   "))
                  {
                    return null;
                  }
                  return getFormat().parseObject(value);
                }
              }, new CfmuDefaultEditor(new EnvFormattedTextField(
                  altitudeFormatterMin)
              {
                /**
                 * serial version Id
                 */
                private static final long serialVersionUID = -5127522733327803804L;

                // Null must be allowed here, or the null that the formatter returns for a blank
                // entry would be refused by the field.
                public boolean isAllowNullValue()
                {
                  return true;
                }
              })),
          new FormattedTextConfigurator("Upp FL", Altitude.class,
              altitudeFormatterMax = new ChmiStringValidationMaskFormatter("AAA",
                  new AltitudeFormat(true))
              {
                /**
                 * Serial version UID
                 */
                private static final long serialVersionUID = -366073257712397343L;

                public Object stringToValue(String value) throws ParseException
                {
                  // Same blank-to-null rule as the lower bound, applied to the upper flight level.
                  if (value.equals("   "))
                  {
                    return null;
                  }
                  return getFormat().parseObject(value);
                }
              }, new CfmuDefaultEditor(new EnvFormattedTextField(
                  altitudeFormatterMax)
              {
                /**
                 * serial version Id
                 */
                private static final long serialVersionUID = 233448473184446927L;

                public boolean isAllowNullValue()
                {
                  return true;
                }
              }))};
    }
    catch (ParseException e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected <F> F getValueAt(CdrInfo rowObject, int column, Class<F> columnClass)
  {
    // The altitude columns read through a range that may be absent, so each yields null rather
    // than failing when the row has no altitude range.
    switch (column)
    {
      case 0:
        return (F) rowObject.getRouteId();
      case 1:
        return (F) rowObject.getFromPointId();
      case 2:
        return (F) rowObject.getToPointId();
      case 3:
        return (F) (rowObject.getAltitudeRange() != null ? rowObject
            .getAltitudeRange().getMin() : null);
      case 4:
        return (F) (rowObject.getAltitudeRange() != null ? rowObject
            .getAltitudeRange().getMax() : null);
      default:
        // Any column outside 0 to 4 is rejected, matching the five configurators.
        throw new IndexOutOfBoundsException(Integer.toString(column));
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected <F> void setValueAt(CdrInfo rowObject, F aValue, int column)
  {
    switch (column)
    {
      // The three reference columns are deliberately left unchanged by this method.
      case 0: // Route
        break;
      case 1: // From PT
        break;
      case 2: // To PT
        break;
      case 3: // Low FL
        // The range is created lazily, only when a non-null value arrives, and a null entry on a
        // row without a range changes nothing. Example: with no range, entering a Low FL creates a
        // range and sets its min. Clearing that Low FL later, while Upp FL is still null, leaves
        // both bounds null, so the range is reset to null.
        if (rowObject.getAltitudeRange() == null && aValue != null)
        {
          rowObject.setAltitudeRange(new AltitudeRange());
        }
        if (rowObject.getAltitudeRange() != null)
        {
          rowObject.getAltitudeRange().setMin((Altitude) aValue);
          if (rowObject.getAltitudeRange().getMin() == null
              && rowObject.getAltitudeRange().getMax() == null)
          {
            rowObject.setAltitudeRange(null);
          }
        }
        break;
      case 4: // Upp FL
        // Mirrors the Low FL case for the maximum, so a range exists only while at least one of
        // its bounds is set.
        if (rowObject.getAltitudeRange() == null && aValue != null)
        {
          rowObject.setAltitudeRange(new AltitudeRange());
        }
        if (rowObject.getAltitudeRange() != null)
        {
          rowObject.getAltitudeRange().setMax((Altitude) aValue);
          if (rowObject.getAltitudeRange().getMin() == null
              && rowObject.getAltitudeRange().getMax() == null)
          {
            rowObject.setAltitudeRange(null);
          }
        }
        break;
      default:
        // Same out-of-range guard as in getValueAt.
        throw new IndexOutOfBoundsException(Integer.toString(column));
    }
  }
}
