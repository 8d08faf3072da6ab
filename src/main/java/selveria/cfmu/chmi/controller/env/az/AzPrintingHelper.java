/*
 * Lays out an aerodrome set for an IPrintService. print walks the model's states in array order,
 * writes each state's period header and hands the state to printState. printState prints the
 * state's name, display name, category and note, then tables of implicit and explicit aerodromes.
 * It prints capacity figures only when the access manager grants capacity access. Tables are
 * handed over as Object[][] indexed data[column][row], together with per-column name, Format and
 * width arrays, so each data builder must keep its column order in step with those arrays.
 */
package selveria.cfmu.chmi.controller.env.az;

import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.format.CuaDayOfWeekFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.env.az.AerodromeSet;
import selveria.cfmu.cua.domain.env.az.AerodromeSetState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.common.PermanentCapacity;
import selveria.cfmu.cua.domain.env.common.TemporaryCapacity;

import java.text.Format;

public class AzPrintingHelper
{

  /**
   * Single column header for the implicit aerodromes table; implicitTabFormat and implicitTabWidth
   * have the matching single slot.
   */
  private static String[] implicitColumnNames = { "Identification" };

  private static String[] explicitColumnNames = { "Aerodrome Id" };

  private AerodromeSet model;

  private EnvAccessManager mgr;

  private CuaDayOfWeekFormat dayFormat = new CuaDayOfWeekFormat();

  /**
   * Date-only pattern used for the period header of each state, while temporary capacities use the
   * date-and-time pattern below.
   */
  private EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");

  private EnvDateTimeFormat dateTimeFormat = new EnvDateTimeFormat("yyyy/MM/dd HH:mm");

  private CuaTimeOfDayFormat timeFormat = new CuaTimeOfDayFormat();

  private Format[] explicitTabFormat = new Format[] { null };

  private double[] explicitTabWidth = new double[] { 8.0 };

  private Format[] implicitTabFormat = new Format[] { null };

  private double[] implicitTabWidth = new double[] { 8.0 };

  /**
   * One format per column of the permanent capacity table, in the order getPermData fills them:
   * start day, start time, end day, end time, hourly capacity; the capacity column has no format.
   */
  private Format[] permFormat = new Format[] { dayFormat, timeFormat, dayFormat, timeFormat, null };

  private double[] permWidth = new double[] { 3.0, 3.0, 3.0, 3.0, 3.0 };

  /**
   * Per-column formats for the rows built by getTempData: validity start and end as date plus
   * time, then the capacity without a format.
   */
  private Format[] tempFormat = new Format[] { dateTimeFormat, dateTimeFormat, null };

  private double[] tempWidth = new double[] { 4.0, 4.0, 3.0 };

  public AzPrintingHelper(EnvAccessManager mgr, AerodromeSet model, AerodromeSetHeader ref)
  {
    this.model = model;
    this.mgr = mgr;
  }

  /**
   * Returns the bare label when no model is set; otherwise the set's business id is appended.
   */
  public String getPrintTitle()
  {
    String title = "Set Of Aerodrome";

    if (model != null)
    {
      AerodromeSet az = model;

      if (az != null)
      {
        title = "Set Of Aerodrome : " + az.getBid();
      }
    }

    return title;
  }

  /**
   * Prints one section per state of the model, in array order; the model must be non-null here.
   */
  public void print(IPrintService printService)
  {
    printService.setTabs(new int[] { 0, 1 }, new int[] { 0, 0 });

    // Period
    for (int i = 0; i < model.getStates().length; i++)
    {

      // A page break goes before every state but the first, so three states give two new pages.
      if (i > 0)
      {
        printService.newPage();
      }

      // Empty strings are printed as the dates when no date format is available.
      String startDate = new String();
      String endDate = new String();

      if (dateFormat != null)
      {
        startDate = dateFormat.format(model.getStates()[i].getPeriod().getStart());
        endDate = dateFormat.format(model.getStates()[i].getPeriod().getEnd());
      }

      printService.setTabs(8);
      printService.newLine();
      printService.print("Period : Start : ", 1, 0);
      printService.print(startDate, 1, 1);

      printService.print("End : ", 1, 0);
      printService.print(endDate, 1, 1);

      // Tabs are reset so printState can set its own label and value stops.
      printService.resetTabs();
      printService.newLine();
      printService.newLine();

      printState(model, model.getStates()[i], printService);
    }
  }

  /**
   * Builds a one-column table where data[0][i] holds the business id of the i-th header; three
   * headers fill data[0][0] to data[0][2].
   */
  private static Object[][] getExplicitData(EnvObjectHeader[] explicitAerodrome)
  {
    Object[][] data = new Object[1][explicitAerodrome.length];

    for (int i = 0; i < explicitAerodrome.length; i++)
    {
      data[0][i] = EnvObjectHeaderHelper.getBusinessId(explicitAerodrome[i]);
    }

    return data;
  }

  private static Object[][] getImplicitData(String[] implicitAerodrome)
  {
    Object[][] data = new Object[1][implicitAerodrome.length];

    for (int i = 0; i < implicitAerodrome.length; i++)
    {
      data[0][i] = implicitAerodrome[i];
    }

    return data;
  }

  /**
   * Five columns with one row per permanent capacity, taken from its weekly period and hourly
   * capacity; the column order must match permFormat, permWidth and the column names in
   * printState.
   */
  private static Object[][] getPermData(PermanentCapacity[] permCap)
  {
    Object[][] data = new Object[5][permCap.length];

    for (int i = 0; i < permCap.length; i++)
    {
      data[0][i] = permCap[i].getWeeklyPeriod().getWefDay();
      data[1][i] = permCap[i].getWeeklyPeriod().getWefTime();
      data[2][i] = permCap[i].getWeeklyPeriod().getTilDay();
      data[3][i] = permCap[i].getWeeklyPeriod().getTilTime();
      data[4][i] = permCap[i].getHourlyCapacity();
    }

    return data;
  }

  /**
   * Three columns with one row per temporary capacity: validity start, validity end and hourly
   * capacity, matching tempFormat and tempWidth.
   */
  private static Object[][] getTempData(TemporaryCapacity[] tempCap)
  {
    Object[][] data = new Object[3][tempCap.length];

    for (int i = 0; i < tempCap.length; i++)
    {
      data[0][i] = tempCap[i].getValidityPeriod().getStart();
      data[1][i] = tempCap[i].getValidityPeriod().getEnd();
      data[2][i] = tempCap[i].getHourlyCapacity();
    }

    return data;
  }

  /**
   * Prints the state's descriptive fields, then its aerodrome lists and, only with capacity
   * access, its capacity figures. The category is read from the set rather than from the state.
   */
  private void printState(AerodromeSet set, AerodromeSetState state, IPrintService printService)
  {
    printService.setTabs(new int[] { 30, 31 }, new int[] { 0, 0 });

    printService.print("Set Of Aerodromes Name : ", 0, 0);
    printService.print(state.getName(), 0, 1);
    printService.newLine();

    printService.print("Display Name : ", 0, 0);

    // Display name is optional; when it is absent only the label is printed.
    if (state.getDisplayName() != null)
    {
      printService.print(state.getDisplayName(), 0, 1);
    }

    printService.newLine();

    printService.print("Set Of Aerodromes Category : ", 0, 0);
    printService.print(EnumFormats.SET_OF_AERODROME_CATEGORY_TYPE_FORMAT.format(set.getCategory()), 0, 1);
    printService.newLine();

    printService.print("Note : ", 0, 0);
    printService.print(state.getNote(), 0, 1);
    printService.newLine();

    // A null or empty implicit list prints a placeholder message instead of a table.
    if ((state.getImplicitAerodromes() != null) && (state.getImplicitAerodromes().length > 0))
    {
      printService.print("Implicit Aerodromes : ", 0, 0);

      String[] implicitAerodrome = state.getImplicitAerodromes();

      printService.print(getImplicitData(implicitAerodrome), getImplicitColumnNames(), implicitTabFormat,
          implicitTabWidth, 0);

      printService.newLine();
    }
    else
    {
      printService.newLine();
      printService.print("No Implicit Aerodromes");
      printService.newLine();

    }

    // The state must supply a non-null explicit array; an empty one prints a placeholder message.
    if (state.getExplicitAerodromes().length > 0)
    {
      printService.newLine();
      printService.print("Explicit Aerodromes : ", 0, 0);
      printService.newLine();
      printService.newLine();

      EnvObjectHeader[] explicitAerodrome = state.getExplicitAerodromes();

      printService.print(getExplicitData(explicitAerodrome), getExplicitColumnNames(), explicitTabFormat,
          explicitTabWidth, 0);

      printService.newLine();
    }
    else
    {
      printService.newLine();
      printService.print("No Explicit Aerodromes");
      printService.newLine();

    }

    // Without capacity access the whole section is left out, including the "No Capacity Figures"
    // placeholder.
    if (mgr.hasAccessTo_env_live_az_capacity())
    {

      if (state.getCapacities() != null)
      {
        printService.newLine();
        printService.print("Capacity Figures", 0, 0);

        CapacityBody[] capacityBody = state.getCapacities();

        if (capacityBody != null)
        {
          for (int i = 0; i < capacityBody.length; i++)
          {
            CapacityBody cap = capacityBody[i];

            // Null entries in the capacity array are skipped.
            if (cap != null)
            {
              printService.newLine();
              printService.newLine();
              printService.print("Capacity Category : ", 0, 0);

              if (cap.getCategory() != null)
              {
                printService.print(cap.getCategory().toString(), 0, 1);
                printService.newLine();
              }

              printService.print("Default Hourly : ", 0, 0);

              // The hourly value is printed only when the capacity body marks it as set.
              if (!cap.isHourlyCapacityNull())
              {
                printService.print(new Integer(cap.getHourlyCapacity()).toString(), 0, 1);
                printService.newLine();
              }

              printService.print("Note : ", 0, 0);
              printService.print(cap.getNote(), 0, 1);
              printService.newLine();

              printService.print("Permanent Capacity : ", 0, 0);

              // An empty permanent list leaves just the label; the array itself must be non-null.
              if (cap.getPermanentCapacity().length > 0)
              {
                PermanentCapacity[] permCap = cap.getPermanentCapacity();
                String[] columnNames = { "Start Day", "Start Time", "End Day", "End Time", "Capacity Hourly" };

                printService.print(getPermData(permCap), columnNames, permFormat, permWidth, 0);
              }

              printService.newLine();
              printService.print("Temporary Capacity : ", 0, 0);

              // Same rule as the permanent list: an empty temporary array prints only the label.
              if (cap.getTemporaryCapacity().length > 0)
              {
                TemporaryCapacity[] tempCap = cap.getTemporaryCapacity();
                String[] columnNames = { "Start (Date / Time)", "End (Date / Time)", "Capacity Hourly" };

                printService.print(getTempData(tempCap), columnNames, tempFormat, tempWidth, 0);
              }
            }
          }
        }
      }
      else
      {
        printService.newLine();
        printService.print("No Capacity Figures");
        printService.newLine();
      }
    }
  }

  private static String[] getImplicitColumnNames()
  {
    return implicitColumnNames;
  }

  private static String[] getExplicitColumnNames()
  {
    return explicitColumnNames;
  }
}
