/*
 * Prints the detail of an environment point, one section per point state: a validity period
 * header, the common state attributes, a block specific to the point type, assigned airspaces,
 * collocated navigation aids for navaid states, then usage and capacity tables. print walks the
 * states of the point given to the constructor and hands each one to printState. printState prints
 * the labelled lines and calls the table builders and the two access-guarded sections in a fixed
 * order. Tables go to the print service as column-major Object[][] arrays, data[column][row], with
 * parallel arrays of column names, formats and widths. The point, the access manager and the
 * format instances are fields shared by all calls.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.PointType;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.airspace.iem.PointUsageTypeHelper;
import selveria.cfmu.chmi.controller.env.common.SpecialDaysAvailabilityTabHelper;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.BooleanFormat;
import selveria.cfmu.chmi.format.CfmuCoordinateRangeFormat;
import selveria.cfmu.chmi.format.CfmuLatitudeFormat;
import selveria.cfmu.chmi.format.CfmuLongitudeFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.chmi.view.format.MagneticVariationFormat;
import selveria.cfmu.cua.domain.env.common.PermanentCapacity;
import selveria.cfmu.cua.domain.env.common.TemporaryCapacity;
import selveria.cfmu.cua.domain.env.pt.BdyPoint;
import selveria.cfmu.cua.domain.env.pt.BdyPointState;
import selveria.cfmu.cua.domain.env.pt.CorPoint;
import selveria.cfmu.cua.domain.env.pt.GeoPoint;
import selveria.cfmu.cua.domain.env.pt.IcpPoint;
import selveria.cfmu.cua.domain.env.pt.IcpPointState;
import selveria.cfmu.cua.domain.env.pt.NvaPoint;
import selveria.cfmu.cua.domain.env.pt.NvaPointState;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.pt.PointUsage;
import selveria.cfmu.cua.domain.env.pt.PwpPoint;
import selveria.cfmu.cua.domain.env.pt.RadPoint;
import selveria.cfmu.cua.domain.env.pt.RadPointState;
import selveria.cfmu.cua.domain.env.pt.RfpPoint;
import selveria.cfmu.cua.domain.env.pt.RfpPointState;
import selveria.cfmu.cua.domain.env.pt.TerPoint;
import selveria.cfmu.cua.domain.env.pt.TerPointState;

import java.text.Format;
import java.text.ParseException;

/**
 * Printing factories and needed methods for Point detail printing class (Pxx printers)
 */
public class PtPrintingHelper {

  /**
   * Point whose states are printed. Its runtime class picks both the type-specific block and the
   * access rights checked for usage and capacity.
   */
  private Point fPoint;

  private CuaDayOfWeekFormat dowFormat = new CuaDayOfWeekFormat();
  /**
   * Date-only pattern for the period header and date-and-time pattern for the temporary capacity
   * bounds.
   */
  private EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");
  private EnvDateTimeFormat dateTimeFormat = new EnvDateTimeFormat("yyyy/MM/dd HH:mm");
  private Format magneticVariationFormat = new MagneticVariationFormat("ddd°mm''C");
  private CuaTimeOfDayFormat todFormat = new CuaTimeOfDayFormat();

  /**
   * Supplies the per-point-class rights that decide whether the usage and capacity sections are
   * printed at all.
   */
  private EnvAccessManager mgr;

  /**
   * Width of the single NAS column built by getNas.
   */
  private double[] nasWidth = new double[] { 2 };

  /**
   * Formats for getPermData columns, index for index: columns 0 and 2 are days of week, 1 and 3
   * are times of day, and 4 (hourly capacity) has no format. permWidth keeps the same length of
   * five.
   */
  private Format[] permFormat = new Format[] {dowFormat, todFormat, dowFormat, todFormat, null};
  private double[] permWidth = new double[] { 3, 3, 3, 3, 3 };
  /**
   * Formats for getTempData columns: start and end as date and time, hourly capacity unformatted.
   * tempWidth has the matching three entries.
   */
  private Format[] tempFormat = new Format[] {dateTimeFormat, dateTimeFormat, null};
  private double[] tempWidth = new double[] { 4, 4, 3};
  /**
   * Widths of the two collocated nav aid columns, type and coordinates.
   */
  private double[] collWidth = new double[] { 2, 5 };

  private BooleanFormat booleanFormat = new BooleanFormat();

  private AltitudeFormat altFormat = new AltitudeFormat();

  /**
   * Prints a coordinate range with its two ends joined by a spaced hyphen. It renders the
   * collocated aid coordinate column.
   */
  private CfmuCoordinateRangeFormat coordinateFormat = new CfmuCoordinateRangeFormat(" - ");

  /**
   * Stores the point and the access manager for the later print call. Nothing is printed at
   * construction.
   */
  public PtPrintingHelper(EnvAccessManager mgr, Point model, PointHeader aHeader) {
    this.fPoint = model;
    this.mgr = mgr;
  }

  /**
   * Prints data associated with different point states
   */
  public void print(IPrintService printService) {
    // Each state becomes one section. The states array is fetched again on every step, so it
    // should stay unchanged while printing runs.
    for (int i = 0; i < fPoint.getStates().length; i++) {

      // A new page starts before the second and each later state only, so the output has no blank
      // leading page.
      if (i > 0) {
        printService.newPage();
      }

      String startDate = new String();
      String endDate = new String();

      if (dateFormat != null) {
        // The period start and end are shown as yyyy/MM/dd dates, without the time of day.
        startDate = dateFormat.format(fPoint.getStates()[i].getPeriod().getStart());
        endDate = dateFormat.format(fPoint.getStates()[i].getPeriod().getEnd());
      }

      //printing period info
      printService.setTabs(8);
      // The period header prints its labels with arguments 1,0 and the dates with 1,1, under the
      // eight-tab layout set just above.
      printService.print("Period : " + "Start : ", 1, 0);
      printService.print(startDate, 1, 1);
      printService.print("End : ", 1, 0);
      printService.print(endDate, 1, 1);
      // Clears the period header layout before printState installs its own tab stops.
      printService.resetTabs();
      printService.newLine();printService.newLine();
      //printing point info

      this.printState(fPoint.getStates()[i], PointHelper.getPointType(fPoint.getClass()), printService);

    }
  }

  /**
   * Builds nas data for printing
   */
  private static Object[][] getNas(PointState state) {

    // Builds a one-column table with one row per NAS header, each cell holding that header's
    // business id. An empty NAS array gives a table with no rows.
    EnvObjectHeader[] nas = state.getNas();
    Object[][] data = new Object[1][nas.length];   //ignore type
    for (int i = 0; i < nas.length; i++) {
      data[0][i] = EnvObjectHeaderHelper.getBusinessId(nas[i]);
    }
    return data;
  }

  /**
   * Builds permanent capacity element data for printing
   */
  private static Object[][] getPermData(PermanentCapacity[] permCap) {
    // Five columns, one row per permanent capacity: weekly start day, start time, end day, end
    // time, then hourly capacity. This order must match permFormat and the column names in
    // printCapacities.
    Object[][] data = new Object[5][permCap.length];
    for (int i = 0; i < permCap.length; i++) {
      data[0][i] = permCap[i].getWeeklyPeriod().getWefDay();
      data[1][i] = permCap[i].getWeeklyPeriod().getWefTime();
      data[2][i] = permCap[i].getWeeklyPeriod().getTilDay();
      data[3][i] = permCap[i].getWeeklyPeriod().getTilTime();
      data[4][i] = permCap[i].getHourlyCapacity();
    }
    return data;
  }

  /**
   * Builds temporary capacity element data for printing
   */
  private static Object[][] getTempData(TemporaryCapacity[] tempCap) {
    // Three columns, one row per temporary capacity: validity start, validity end and hourly
    // capacity, matching tempFormat.
    Object[][] data = new Object[3][tempCap.length];
    for (int i = 0; i < tempCap.length; i++) {
      data[0][i] = tempCap[i].getValidityPeriod().getStart();
      data[1][i] = tempCap[i].getValidityPeriod().getEnd();
      data[2][i] = tempCap[i].getHourlyCapacity();
    }
    return data;
  }

  /**
   * Prints GUI according to state and pType parameters
   */
  private void printState(PointState state, PointType pType, IPrintService printService) {

    // Tab stops at 30 and 31 for the label/value lines below. Labels are printed with last
    // argument 0 and their values with 1.
    printService.setTabs(new int[] { 30, 31 }, new int[] { 0, 0 });
    printService.print("Name : ", 0, 0);
    printService.print(state.getName(), 0, 1);
    printService.newLine();
    printService.print("Display Name : ", 0, 0);
    // A null display name leaves the value blank. The old DBE id below prints an empty string
    // explicitly when null.
    if (state.getDisplayName() != null) {
      printService.print(state.getDisplayName(), 0, 1);
    }
    printService.newLine();
    printService.print("Old DBE Point Id : ", 0, 0);
    if (state.getOldDbePointId() != null) {
      printService.print(state.getOldDbePointId(), 0, 1);
    } else {
      printService.print("", 0, 1);
    }

    boolean external = true;

    printService.newLine();
    printService.print("Latitude : ", 0, 0);
    // Latitude and longitude print only when coordinates exist. With external set to true, the
    // current coordinates are used with the default formats.
    if (state.getCoordinates() != null) {
      if (external) {
        printService.print(new CfmuLatitudeFormat().format(state.getCoordinates().getLat()), 0, 1);
      } else {
        printService.print(new CfmuLatitudeFormat("dddmmss.hhC").format(state.getPublishedCoordinates().getLat()), 0, 1);
      }
    }

    printService.newLine();
    printService.print("Longitude : ", 0, 0);
    if (state.getCoordinates() != null) {
      if (external) {
        printService.print(new CfmuLongitudeFormat().format(state.getCoordinates().getLon()), 0, 1);
      } else {
        printService.print(new CfmuLongitudeFormat("dddmmss.hhC").format(state.getPublishedCoordinates().getLon()), 0, 1);
      }
    }

    printService.newLine();
    //check existence of oceanicEntryExit attribute
    if (!(state.isOceanicEntryExitNull())) {
      // The oceanic line appears only when the attribute is set. The boolean is rendered through
      // booleanFormat.
      String oceanicYesNo = booleanFormat.format(state.getOceanicEntryExit());
      printService.print("Oceanic entry/exit : ", 0, 0);
      printService.print(oceanicYesNo, 0, 1);
      printService.newLine();
    }

    printService.print("Note : ", 0, 0);
    printService.print(state.getNote(), 0, 1);
    printService.newLine();printService.newLine();

    // NAS table with a single column headed NAS (*), no formats, and the width from nasWidth.
    printService.print(getNas(state), new String[] { "NAS (*)" }, null, nasWidth, 0);

    printService.newLine();
    printService.newLine();

    //specific state info
    if (pType.equals(PointType.NVA)) {
      // Each branch casts the state to the subclass that matches pType, which is derived from the
      // point's class. If the two disagree, the cast throws ClassCastException. Types without a
      // branch print no specific block.
      NvaPointState ptState = (NvaPointState) state;
      printService.print("Navigation Aid Type : ", 0, 0);
      printService.print(ptState.getNavigationAid().toString(), 0, 1);
      printService.newLine();
      // Magnetic variation and its reference date are printed together, and only when a variation
      // is present.
      if (ptState.getMagneticVariation() != null) {
        printService.print("Magnetic Variation : ", 0, 0);
        printService.print(magneticVariationFormat.format(ptState.getMagneticVariation()), 0, 1);
        printService.newLine();
        printService.print("Reference Date : ", 0, 0);

        try {
          // The reference date shows year and month only. A ParseException from the formatter is
          // rethrown unchecked, which ends the whole print.
          EnvDateTimeFormatter mvDateFormatter = new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM"));
          printService.print(mvDateFormatter.valueToString(ptState.getMvDate()), 0, 1);
        } catch (ParseException eParse) {
          throw new RuntimeException(eParse);
        }
        printService.newLine();
      }
    } else if (pType.equals(PointType.ICP)) {
      IcpPointState ptState = (IcpPointState) state;
      printService.print("Usage : ", 0, 0);
      printService.print(ptState.getUsage(), 0, 1);
      printService.newLine();
    } else if (pType.equals(PointType.RFP)) {
      RfpPointState ptState = (RfpPointState) state;
      printService.print("Reference Navigation Aid : ", 0, 0);
      printService.print(EnvObjectHeaderHelper.getBusinessId(ptState.getRefPoint()), 0, 1);
      printService.newLine();
      printService.print("Bearing (Magnetic Track) : ", 0, 0);
      // Bearing and distance are ints, boxed only to get their decimal text.
      printService.print(new Integer(ptState.getBearing()).toString(), 0, 1);
      printService.newLine();
      printService.print("Reference Distance : ", 0, 0);
      printService.print(new Integer(ptState.getDistance()).toString(), 0, 1);
      printService.newLine();
    } else if (pType.equals(PointType.RAD)) {
      RadPointState ptState = (RadPointState) state;
      printService.print("Aerodrome : ", 0, 0);
      printService.print(EnvObjectHeaderHelper.getBusinessId(ptState.getAerodrome()), 0, 1);
      printService.newLine();
    } else if (pType.equals(PointType.TER)) {
      TerPointState ptState = (TerPointState) state;
      printService.print("Aerodrome : ", 0, 0);
      printService.print(EnvObjectHeaderHelper.getBusinessId(ptState.getAerodrome()), 0, 1);
      printService.newLine();
      printService.print("Seq. Nr : ", 0, 0);
      // When the sequence number is unset, the label is printed with an empty value.
      if (!ptState.isSequenceNumberNull()) {
        printService.print(new Integer(ptState.getSequenceNumber()).toString(), 0, 1);
      }
      printService.newLine();
    } else if (pType.equals(PointType.BDY)) {
      BdyPointState ptState = (BdyPointState) state;
      printService.print("FIR 1 : ", 0, 0);
      printService.print(EnvObjectHeaderHelper.getBusinessId(ptState.getFir1()), 0, 1);
      printService.newLine();
      printService.print("FIR 2 : ", 0, 0);
      printService.print(EnvObjectHeaderHelper.getBusinessId(ptState.getFir2()), 0, 1);
      printService.newLine();
    } 

    printService.newLine();

    // A null or empty assigned-airspace array prints a one-line message instead of the table.
    if ((state.getAssignedAirspaces() == null) || (state.getAssignedAirspaces().length == 0)) {
      printService.print("No Point - Airspace assigned info");
    } else {
      // The five names and formats describe getAssignedAirspacesData columns 0 to 4. Entry/exit
      // goes through booleanFormat and the min and max FL through altFormat. No widths are passed.
      printService.print(getAssignedAirspacesData(state), new String[] { "Airspace id (*)", "Entry/Exit point", "MIN FL", "MAX FL", "Usage" }, new Format[] { null, booleanFormat,
          altFormat, altFormat, null });
      printService.newLine();
    }
    printService.newLine();

    printService.newLine();
    // Collocated aids are considered only for navaid states whose aid type PointHelper reports as
    // having colocated aids. Otherwise the whole section, including its message, is left out.
    if ((state instanceof NvaPointState) && PointHelper.hasColocatedNavAids(((NvaPointState) state).getNavigationAid())) {

      if ((((NvaPointState) state).getCollocatedAidPoints() == null) || (((NvaPointState) state).getCollocatedAidPoints().length == 0)) {
        printService.print("No Collocated Nav Aid Points");
        printService.newLine();
      } else {
        printService.print("Collocated Nav Aid Points");
        // Two-column table of aid type and coordinates, with the coordinate column rendered by
        // coordinateFormat.
        printService.print(getCollocatedAidPoints((NvaPointState) state), new String[] { "Type", "Coordinate" }, new Format[] { null, coordinateFormat }, collWidth, 0);
        printService.newLine();
      }
    }

    //printing point usage
    printPointUsage(state, printService);
    //printing point capacity data
    printCapacities(state, printService);

  }

  /**
   * Prints point usage
   */
  private void printPointUsage(PointState state, IPrintService printService) {

    // The right is chosen by the exact runtime class of the point, not by instanceof, so a
    // subclass of a listed type matches no branch and gets no access. RadPoint and CorPoint share
    // the crd usage right.
    Class<?> clazz = fPoint.getClass();
    boolean hasAccess = false;

    if (clazz == BdyPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_bdy_usage();
    } else if (clazz == GeoPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_geo_usage();
    } else if (clazz == IcpPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_icp_usage();
    } else if (clazz == NvaPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_nva_usage();
    } else if (clazz == PwpPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_pwp_usage();
    } else if (clazz == RadPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_crd_usage();
    } else if (clazz == RfpPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_rfp_usage();
    } else if (clazz == TerPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_ter_usage();
    } else if (clazz == CorPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_crd_usage();
    }

    // Without the right nothing is printed, not even the no-usage message.
    if (hasAccess) {
      if ((state.getPointUsage() == null) || (state.getPointUsage().length <= 0)) {
        printService.newLine();
        printService.print("no point usage");
        printService.newLine();
      } else {

        printService.print("Point Usage : ", 0, 0);
        String[] usageColumnNames = new String[] { "Role", "Type", "ID", "Low Fl", "Upp FL" };
        Format[] usageFormats = new Format[] { null, null, null, null, null };
        // Fourteen widths, one per column of getPointUsageElement output: the five usage columns,
        // then the availability columns.
        double[] widths = new double[] { 1, 2, 2, 1, 1, 2, 2, 1, 1, 1, 1, 2, 1, 1 };

        // Names and formats are the five usage entries followed by those of
        // SpecialDaysAvailabilityTabHelper, in that order. This lines them up with data columns 0
        // to 4 and 5 onward.
        String[] columnNames = new String[usageColumnNames.length + SpecialDaysAvailabilityTabHelper.getSpecialDayTimeTableColumnNames().length];
        System.arraycopy(usageColumnNames, 0, columnNames, 0, usageColumnNames.length);
        System.arraycopy(SpecialDaysAvailabilityTabHelper.getSpecialDayTimeTableColumnNames(), 0, columnNames, usageColumnNames.length,
            SpecialDaysAvailabilityTabHelper.getSpecialDayTimeTableColumnNames().length);

        Format[] formats = new Format[usageFormats.length + SpecialDaysAvailabilityTabHelper.getSpecialDayTimeTableFormats().length];
        System.arraycopy(usageFormats, 0, formats, 0, usageFormats.length);
        System.arraycopy(SpecialDaysAvailabilityTabHelper.getSpecialDayTimeTableFormats(), 0, formats, usageFormats.length, SpecialDaysAvailabilityTabHelper
            .getSpecialDayTimeTableFormats().length);

        Object[][] data = getPointUsageElement(state.getPointUsage());

        printService.print(data, columnNames, formats, widths, 0);

        printService.newLine();
      }
    }

  }

  /**
   * Return number of rows necessary to print pointUsages
   */
  private static int getRows(PointUsage[] pointUsages) {

    // A usage takes one row per applicability entry, or one row when it has none. For example,
    // usages with 0, 3 and 1 entries need 1 + 3 + 1 = 5 rows.
    int total = 0;

    for (PointUsage pointUsage : pointUsages) {
      if ((pointUsage.getApplicability() == null) || (pointUsage.getApplicability().length == 0)) {
        total++;
      } else {
        total += pointUsage.getApplicability().length;
      }
    }

    return total;
  }

  /**
   * Return data to print pointUsage
   */
  private Object[][] getPointUsageElement(PointUsage[] pointUsages) {

    int rows = getRows(pointUsages);

    // Columns 0 to 4 hold the usage fields and columns 5 to 13 the availability cells. getRows
    // sizes the array so each usage gets its own contiguous block of rows.
    Object[][] data = new Object[14][rows];

    int r = 0;

    //initialize string data type
    for (int j = 0; j < 5; j++) {
      // Usage columns start as empty strings. Continuation rows of a multi-entry usage, and usages
      // without vertical limits, then print blanks rather than null.
      for (int i = 0; i < rows; i++) {
        data[j][i] = "";
      }
    }
    for (int i = 0; i < pointUsages.length; i++) {

      PointUsage pointUsage = pointUsages[i];

      //get type 
      String type = PointUsageTypeHelper.getDescription(pointUsage.getType());
      // Only the last character of the type description is kept as the role cell. An empty
      // description would give a negative index and throw.
      data[0][r] = type.substring(type.length() - 1);

      //get element type
      data[1][r] = PointUsageHelper.getElementType(pointUsage.getReferenceLocation()).getDescription();

      //get Id
      String id = "";
      // Joins the business ids of all elements of the reference location with hyphens, so elements
      // X and Y give X-Y and a single element gives its id alone.
      for (int j = 0; j < PointUsageHelper.getElementCount(pointUsage.getReferenceLocation()); j++) {
        if (j != 0) {
          id += "-";
        }
        id += EnvObjectHeaderHelper.getBusinessId(PointUsageHelper.getNthIdFromPointUsageForPrinting(j, pointUsage.getReferenceLocation()));
      }
      data[2][r] = id;

      //get Upper and Lower bounds
      if (pointUsage.getVerticalLimits() != null) {
        data[3][r] = altFormat.format(pointUsage.getVerticalLimits().getMin());
        data[4][r] = altFormat.format(pointUsage.getVerticalLimits().getMax());
      }

      if (pointUsage.getApplicability() != null) {
        // Availability for this usage fills columns 5 to 13 starting at row r, the usage's first
        // row. Index k walks down the usage's block, one row per applicability entry.
        Object[][] availabilityData = SpecialDaysAvailabilityTabHelper.getSpecialDayTimeTableTabData(pointUsage.getApplicability());

        for (int j = 0; j < 9; j++) {
          for (int k = 0; k < availabilityData[j].length; k++) {
            data[5 + j][r + k] = availabilityData[j][k];
          }
        }
      }

      //increment r (position into rows)
      if ((pointUsage.getApplicability() == null) || (pointUsage.getApplicability().length == 0)) {
        // r advances by the same count getRows gave this usage, which keeps the blocks aligned.
        // For example, a usage with three entries at r = 1 moves r to 4.
        r++;
      } else {
        r += pointUsage.getApplicability().length;
      }
    }

    return data;
  }

  /**
   * Prints point capacity information
   *
   * @param state
   */
  private void printCapacities(PointState state, IPrintService printService) {

    // Same exact-class selection as printPointUsage, but with the capacity rights. RadPoint and
    // CorPoint share the crd capacity right.
    Class<?> clazz = fPoint.getClass();
    boolean hasAccess = false;

    if (clazz == BdyPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_bdy_capacity();
    } else if (clazz == GeoPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_geo_capacity();
    } else if (clazz == IcpPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_icp_capacity();
    } else if (clazz == NvaPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_nva_capacity();
    } else if (clazz == PwpPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_pwp_capacity();
    } else if (clazz == RadPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_crd_capacity();
    } else if (clazz == RfpPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_rfp_capacity();
    } else if (clazz == TerPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_ter_capacity();
    } else if (clazz == CorPoint.class) {
      hasAccess = mgr.hasAccessTo_env_live_pt_crd_capacity();
    }

    if (hasAccess) {

      // A null or empty capacity array prints a message. Otherwise only element 0 of the array is
      // printed.
      if ((state.getCapacities() == null) || (state.getCapacities().length <= 0)) {
        printService.newLine();
        printService.print("no capacity");
        printService.newLine();
      } else {

        printService.print("Capacity Category : ", 0, 0);
        // Category, default hourly capacity and note all come from element 0. Later capacity
        // elements are not shown.
        printService.print(state.getCapacities()[0].getCategory().toString(), 0, 1);
        printService.newLine();
        printService.print("Default Hourly : ", 0, 0);
        printService.print(new Integer(state.getCapacities()[0].getHourlyCapacity()).toString(), 0, 1);
        printService.newLine();
        printService.print("Note : ", 0, 0);
        printService.print(state.getCapacities()[0].getNote(), 0, 1);
        printService.newLine();
        printService.newLine();

        //              capacity tab - permanent capacity
        printService.print("Permanent Capacity : ", 0, 0);
        if (state.getCapacities().length > 0) {
          PermanentCapacity[] permCap = state.getCapacities()[0].getPermanentCapacity();

          String[] columnNames = new String[] { "Start Day", "Start Time", "End Day", "End Time", "Capacity Hourly" };
          // Permanent capacity table: day-of-week and time-of-day columns formatted through
          // permFormat, with widths from permWidth.
          printService.print(getPermData(permCap), columnNames, permFormat, permWidth, 0);
        }

        printService.newLine();
        printService.newLine();
        printService.print("Temporary Capacity : ", 0, 0);
        if (state.getCapacities().length > 0) {
          TemporaryCapacity[] tempCap = state.getCapacities()[0].getTemporaryCapacity();

          String[] columnNames = new String[] { "Start (Date / Time)", "End (Date / Time)", "Capacity Hourly" };
          // Temporary capacity table with date-and-time bounds through tempFormat and widths from
          // tempWidth.
          printService.print(getTempData(tempCap), columnNames, tempFormat, tempWidth, 0);
        }

      }
    }

  }

  /**
   * Builds data for assigned airspaces printing 
   */
  private static Object[][] getAssignedAirspacesData(PointState state) {

    // Columns 0 to 4 follow the names in printState: airspace id, entry/exit, min FL, max FL,
    // usage. Every assigned airspace must have an altitude range, since min and max are read
    // without a check.
    Object[][] data = new Object[7][state.getAssignedAirspaces().length];
    for (int i = 0; i < state.getAssignedAirspaces().length; i++) {
      data[2][i] = state.getAssignedAirspaces()[i].getAltitudeRange().getMin();
      data[3][i] = state.getAssignedAirspaces()[i].getAltitudeRange().getMax();
      data[0][i] = EnvObjectHeaderHelper.getBusinessId(state.getAssignedAirspaces()[i].getAsIdentification());
      data[1][i] = state.getAssignedAirspaces()[i].getEntryExit();
      data[4][i] = state.getAssignedAirspaces()[i].getUsage();
    }

    return data;
  }

  /**
   * Build colocated nav aid data for printing
   */
  private static Object[][] getCollocatedAidPoints(NvaPointState state) {
    // One row per collocated aid: column 0 holds its type and column 1 its raw coordinates, which
    // coordinateFormat renders.
    Object[][] data = new Object[2][state.getCollocatedAidPoints().length];
    for (int i = 0; i < state.getCollocatedAidPoints().length; i++) {
      data[0][i] = state.getCollocatedAidPoints()[i].getType();
      data[1][i] = state.getCollocatedAidPoints()[i].getCoordinates();
    }
    return data;
  }

}
