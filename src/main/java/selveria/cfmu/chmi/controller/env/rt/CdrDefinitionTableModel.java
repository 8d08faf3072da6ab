/*
 * Backs an editable, sortable table of CDR definitions, one row per CdrDefinition, with four
 * columns: the lower and upper flight level of the range, the CDR category and the flight level
 * series. getValueAt and setValueAt map column indices 0 to 3 onto the row object, so both
 * configurator arrays must list their columns in that same order. The constructor starts with the
 * terminal-procedure column set. configureTableModelForTerminalProcedure can later swap in the
 * en-route set, which differs only in how the FL series column is sorted, rendered and edited.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.DefaultEnumFormat;
import selveria.cfmu.chmi.util.EnumComparator;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumSelectiveEditor;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormatCellRenderer;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.env.CdrCategory;
import selveria.cfmu.cua.domain.env.FlightLevelSeries;
import selveria.cfmu.cua.domain.env.rt.CdrDefinition;

import java.text.ParseException;

public class CdrDefinitionTableModel extends ChmiSortableTableModel<CdrDefinition>
{

  private static final long           serialVersionUID      = -7496429813481568957L;

  /**
   * Static and shared by every instance, this array limits the category editor to these five
   * choices in both column sets.
   */
  private static CdrCategory[]        allowedCdrCategories  = { CdrCategory.NOT_AVAILABLE, CdrCategory.ZERO,
      CdrCategory.ONE, CdrCategory.TWO, CdrCategory.THREE, };

  
  
  protected CdrDefinitionTableModel(EnvTable table)
  {
    // The terminal-procedure configurators are the initial set, so a caller that needs the
    // en-route variant must call configureTableModelForTerminalProcedure(false) afterwards.
    super(getConfiguratorsForTerminalProcedureRoute(), table);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected <F> F getValueAt(CdrDefinition rowObject, int columnIndex, Class<F> columnClass)
  {
    switch (columnIndex)
    {
      case 0:
        // Columns 0 and 1 both read the same range object, so a row needs a non-null getFlRange to
        // be displayed.
        return (F) rowObject.getFlRange().getMin();

      case 1:
        return (F) rowObject.getFlRange().getMax();

      case 2:
        return (F) rowObject.getCategory();

      case 3:
        return (F) rowObject.getFlSeriesId();

      default:
        // Any index beyond the four configured columns is rejected instead of yielding null.
        throw new IndexOutOfBoundsException(Integer.toString(columnIndex));
    }
  }

  @Override
  protected <F> void setValueAt(CdrDefinition rowObject, F aValue, int columnIndex)
  {
    switch (columnIndex)
    {
      case 0:
        rowObject.getFlRange().setMin((Altitude) aValue);
        break;

      case 1:
        rowObject.getFlRange().setMax((Altitude) aValue);
        break;

      case 2:
        rowObject.setCategory((CdrCategory) aValue);

        // Choosing NOT_AVAILABLE also clears the series, so this editor never leaves a series on a
        // row whose category it sets to NOT_AVAILABLE; other categories keep the current series.
        if ((CdrCategory) aValue == CdrCategory.NOT_AVAILABLE)
        {
          // remove series object if cdrCategory is set to NA
          rowObject.setFlSeriesId(null);
        }
        break;

      case 3:
        // In the terminal-procedure set, the combo box editor offers only N and BLANK for this
        // column.
        rowObject.setFlSeriesId((FlightLevelSeries) aValue);
        break;

      default:
        throw new IndexOutOfBoundsException(Integer.toString(columnIndex));
    }
  }


  /**
   * Each call builds a fresh array, so configurator instances are not shared between models or
   * between switches. Here the FL series column uses a plain TableColumnConfigurator with an enum
   * comparator and a combo box restricted to N and BLANK.
   */
  private static TableColumnConfigurator<?>[] getConfiguratorsForTerminalProcedureRoute()
  {
    try
    {
      return new TableColumnConfigurator[] {
          // lowFLRange
          new FormattedTextConfigurator("L FLR", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",
              new AltitudeFormat(true))),
          // upFLRange
          new FormattedTextConfigurator("U FLR", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",
              new AltitudeFormat(true))),
          // cdrCategory
          new DefaultEnumTableColumnConfigurator("Cat", CdrCategory.class, EnumFormats.CDR_CATEGORY_FORMAT, true,
              new DefaultEnumSelectiveEditor(allowedCdrCategories, EnumFormats.CDR_CATEGORY_FORMAT)),
          // FlSeries
          new TableColumnConfigurator<FlightLevelSeries>("FL series", FlightLevelSeries.class, new EnumComparator(),
              new FormatCellRenderer(DefaultEnumFormat.getInstance()),

              new CfmuDefaultEditor(
                  new EnvComboBox(new FlightLevelSeries[] { FlightLevelSeries.N, FlightLevelSeries.BLANK })), null) };
    }
    catch (ParseException e)
    {
      // The checked ParseException from building the mask formatters is rethrown unchecked, so
      // this factory can be called directly inside the super constructor call.
      throw new RuntimeException(e);
    }
  }

  /**
   * The first three columns are identical to the terminal set. Only the FL series column differs:
   * it uses the generic enum configurator with FL_SERIES_FORMAT and no restricted choice list.
   */
  private static TableColumnConfigurator<?>[] getConfiguratorsForEnRoute()
  {
    try
    {
      return new TableColumnConfigurator[] {
          // lowFLRange
          new FormattedTextConfigurator("L FLR", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",
              new AltitudeFormat(true))),
          // upFLRange
          new FormattedTextConfigurator("U FLR", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",
              new AltitudeFormat(true))),
          // cdrCategory
          new DefaultEnumTableColumnConfigurator("Cat", CdrCategory.class, EnumFormats.CDR_CATEGORY_FORMAT, true,
              new DefaultEnumSelectiveEditor(allowedCdrCategories, EnumFormats.CDR_CATEGORY_FORMAT)),
          // FlSeries
          new DefaultEnumTableColumnConfigurator("FL series", FlightLevelSeries.class, EnumFormats.FL_SERIES_FORMAT,
              true) };
    }
    catch (ParseException e)
    {
      throw new RuntimeException(e);
    }
  }

  
  protected void configureTableModelForTerminalProcedure(boolean isTableModelForTerminalProcedure)
  {
    // The whole column set is replaced, but both sets keep the same four-column order, so the
    // indices used by getValueAt and setValueAt stay valid either way.
    setConfigurators(
        isTableModelForTerminalProcedure ? getConfiguratorsForTerminalProcedureRoute() : getConfiguratorsForEnRoute());
  }
}
