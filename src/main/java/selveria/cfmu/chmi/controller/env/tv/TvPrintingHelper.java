package selveria.cfmu.chmi.controller.env.tv;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.component.EnvSecSpinner;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.common.PermanentCapacity;
import selveria.cfmu.cua.domain.env.common.TemporaryCapacity;
import selveria.cfmu.cua.domain.env.tv.PermanentOtmv;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeFlow;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;

import java.awt.Font;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class TvPrintingHelper {

    /** access manager */
    private EnvAccessManager mgr;
    /** Traffic Volume Printing data */
    private TrafficVolume fTrafficVolume = null;
    /** Cua format for the day of the week */
    private CuaDayOfWeekArrayFormat dowFormat = new CuaDayOfWeekArrayFormat();
    /** Cua format for the time of day */
    private CuaTimeOfDayFormat timeFormat = new CuaTimeOfDayFormat();
    /** Cua format for the date */
    private EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");
    /** Cua format for the date and time */
    private EnvDateTimeFormat dateTimeFormat = new EnvDateTimeFormat("yyyy/MM/dd HH:mm");
    /** Cua format for the Cua Day Of Week */
    private CuaDayOfWeekFormat dayFormat = new CuaDayOfWeekFormat();

    /** In the tables, set which format must be set for which column. */
    private Format permFormat[] = {dayFormat, timeFormat, dayFormat, timeFormat, null};
    /** In the tables, set which relative width each column has. */
    private double permWidth[] = {3., 3., 3., 3., 3.};
    /** In the tables, set which format must be set for which column. */
    private Format tempFormat[] = {dateTimeFormat, dateTimeFormat, null};
    /** In the tables, set which relative width each column has. */
    private double tempWidth[] = {4., 4., 3.};
    
    /** the TrafficVolumeFlow's column names */
    public static final String trafficVolumeFlowTabColumnNames[] = {"Flow Role", "Flow Id"};
    /** In the tables, set which relative width each column has */
    private double trafficVolumeFlowTabWidth[] = {2., 5.};
    /** In the tables, set which format must be set for which column */
    private Format trafficVolumeFlowTabFormat[] = {null, null};
    /** the activation periods column names */
    public static final String activationPeriodTabColumnNames[] = {"Start Date", "End Date", "Days", "StartTime", "EndTime"};
    /** In the tables, set which format must be set for which column */
    private Format activationPeriodTabFormat[] = {dateFormat, dateFormat, dowFormat, timeFormat, timeFormat};
    /** In the tables, set which relative width each column has */
    private double activationPeriodTabWidth[] = {2., 2., 2., 2., 2.};

    /** the otmv column names */
    public static final String otmvColumnNames[] = {"Start (Date/Time)",
            "Peak OTMV", "Sustained OTMV", "Sustained Occurrence",
            "Sustained Elapse"};
    /**
     * No column has a formatter because getTrafficVolumeOTMVData already turns every cell into a
     * string.
     */
    private Format OtmvTabFormat[] = {null, null, null, null, null};
    private double otmvTabWidth[] = {3., 3., 3., 3., 3.};

    /**
     *
     * Constructor for the tv print helper
     * @param mgr the access manager
     * @param model the traffic volume to print
     * @param ref the traffic volume header
     */
    public TvPrintingHelper (EnvAccessManager mgr, TrafficVolume model, TrafficVolumeHeader ref) {
    	// The header argument is not kept; only the traffic volume and access manager are used.
    	this.fTrafficVolume = model;
    	this.mgr = mgr;
    }

    /***************************************************************************
     * Provides the title (header) of the Traffic Volume printout.
     * @return the traffic volume title
     **************************************************************************/
    public String getPrintTitle()
    {
      String title = "Traffic Volume";
      if((fTrafficVolume != null))
      {
    	  TrafficVolume tv = fTrafficVolume;
    	  if(tv != null)
    		title = "Traffic Volume : " + tv.getBid();
      }
      return title;
    }
    
    /***************************************************************************
     * print a traffic volume to the print service
     * 
     * @param printService the print service
     **************************************************************************/
    public void print(IPrintService printService) {

	// Null pointer exceptions from missing data are rethrown as unchecked exceptions, so printing
	// stops at the first missing field.
	try {
	    // set the tab column
	    final int[] tabs = { 20, 21 };
	    final int[] hjusts = { 0, 0 };
	    printService.setTabs(tabs, hjusts);

	    // print out the period and traffic volume data
	    for(int i=0; i<fTrafficVolume.getStates().length; i++){

		// start a new page for each state after the first
		if(i > 0)
		    printService.newPage();

		// format the period dates
		String startDate   = new String();
		// Dates stay empty when no date format is set, so the period line still prints its labels.
		String endDate     = new String();
		if(dateFormat != null){
		    startDate   = dateFormat.format(fTrafficVolume.getStates()[i].getPeriod().getStart());
		    endDate     = dateFormat.format(fTrafficVolume.getStates()[i].getPeriod().getEnd());
		}

		// print the period:
		printService.setTabs(8);
		// Column 0 holds the label and column 1 the value, matching the tabs set just above.
		printService.print("Period : Start : ",     Font.BOLD, 0);
		printService.print(startDate,          Font.BOLD, 1);
		printService.print("End : ",       Font.BOLD, 0);
		printService.print(endDate,         Font.BOLD, 1);
		// Tabs are reset after the period line so printState can set its own wider label column.
		printService.resetTabs();
		printService.newLine();
		printService.newLine();

		// print the state
		printState(fTrafficVolume.getStates()[i], printService);
	    }
	}
	catch(NullPointerException e){
	    throw new RuntimeException(e);
	}
    }

	
	/**
	 * Prints one state as labelled lines followed by tables; each table's data arrays are
	 * column-major, one row per inner index.
	 */
	private void printState(TrafficVolumeState state, IPrintService printService) {

	// Set the tab in the beginning of the columns
	final int[] tabs = {30, 31};
	final int[] hjusts = {0, 0};
	printService.setTabs(tabs, hjusts);

	// print the TV category
	printService.print("Traffic Volume Category : ", Font.PLAIN, 0);
	printService.print(state.getCategory(), Font.PLAIN, 1);
	printService.newLine();

	// print the skip in and skip out
	EnvSecSpinner.TimeEditorFormatter timeEditorFormatter = new EnvSecSpinner.TimeEditorFormatter("AS_Default");
	printService.print("Skip In: ", Font.PLAIN, 0);
	// Skip in and skip out are shown only when the reference location is an airspace; otherwise
	// only the labels print, with empty values.
	boolean skipInOutApplicable = TvUtils.skipInOutApplicable(state);
	if(skipInOutApplicable){
	   if( !state.isSkipInNull()) {
	      String skipIn = timeEditorFormatter.valueToString(state.getSkipIn());
	      // The value 99999 is printed without the "(mm:ss)" suffix; any other value gets the unit
	      // appended.
	      if(state.getSkipIn()!=99999)
		 skipIn = skipIn + " (mm:ss)";
	      printService.print(skipIn, Font.PLAIN,1);
	   }
	}
	printService.newLine();
	printService.print("Skip Out: ", Font.PLAIN, 0);
	if(skipInOutApplicable){
	   if( !state.isSkipOutNull()) {
	      String skipOut =  timeEditorFormatter.valueToString(state.getSkipOut());
	      if(state.getSkipOut()!=99999)
		 skipOut = skipOut + " (mm:ss)";
	      printService.print(skipOut, Font.PLAIN, 1);
	   }
	   // to force new line if no skip_in or skip_out
	}
	printService.newLine();

	//print the Name
	if (state.getName()== null){
	    printService.print("No Traffic Volume Name", Font.PLAIN, 0);
	    printService.newLine();
	} else {
	    // A multi-line name prints one line per row, with the "Name : " label on the first row
	    // only so the rest align under it.
	    String[] lines = state.getName().split("\n");
	    for (int i = 0; i < lines.length; i++) {
		printService.print(i == 0 ? "Name : " : "", Font.PLAIN, 0);
		printService.print(lines[i], Font.PLAIN, 1);
		printService.newLine();
	    }
	}

	// print the referenceLocation
	printService.print("Reference Location : ", Font.PLAIN, 0);
	printService.print(state.getReferenceLocation() == null ? "" : EnvObjectHeaderHelper.getBusinessId(state.getReferenceLocation()), Font.PLAIN, 1);
	printService.newLine();

	// print the Note
	printService.print("Note : ", Font.PLAIN, 0);
	printService.print(state.getNote(), Font.PLAIN, 1);
	printService.newLine();

	// print the traffic volume flow data, if any
	if(state.getFlows().length > 0){
	    printService.print("Traffic Volume Flow(s) : ", Font.PLAIN, 0);
	    TrafficVolumeFlow[] trafficVolumeFlow = state.getFlows();
	    printService.print(getTrafficVolumeFlowData(trafficVolumeFlow),
		    trafficVolumeFlowTabColumnNames,
		    trafficVolumeFlowTabFormat,
		    trafficVolumeFlowTabWidth,
		    Font.PLAIN);
	    printService.newLine();
	} else {
	    printService.newLine();
	    printService.print("no Traffic Volume Flows");
	    printService.newLine();
        }

	// print the Activation data, if any
	if(state.getActivationPeriods().length > 0){
	    printService.print("Activation Data : ", Font.PLAIN, 0);
	    ConstrainedWeeklyDayPeriod[] activationPeriod = state.getActivationPeriods();
	    printService.print(getActivationPeriodData(activationPeriod),
		    activationPeriodTabColumnNames,
		    activationPeriodTabFormat,
		    activationPeriodTabWidth,
		    Font.PLAIN);
	    printService.newLine();
	} else {
	    printService.newLine();
	    printService.print("no Activation data for this Traffic Volume");
	    printService.newLine();
     }

	// Capacity figures are printed only when the access manager grants the live capacity right;
	// without it the section, including "No Capacity Figures", is left out entirely.
	if(mgr.hasAccessTo_env_live_tv_capacity()) {
	// print the capacity figures
	if(state.getCapacities() != null){
	    printService.newLine();
	    printService.print("Capacity Figures");
	    CapacityBody[] capacityBody = state.getCapacities();
	    for(int i = 0; i < capacityBody.length; i++){
		printService.newLine();
		printService.newLine();
		printService.print("Capacity Category : ", Font.PLAIN,0);
		printService.print(capacityBody[i].getCategory().toString(), Font.PLAIN, 1);
		printService.newLine();

		// print the default hourly capacity
		printService.print("Default Hourly : ", Font.PLAIN, 0);
		// Capacities print for every body, but the permanent and temporary tables only when
		// non-empty, leaving just the label otherwise.
		printService.print((new Integer(capacityBody[i].getHourlyCapacity())).toString(),Font.PLAIN,1);
		printService.newLine();

		//print the capacity Note
		printService.print("Note : ", Font.PLAIN, 0);
		printService.print(capacityBody[i].getNote(), Font.PLAIN, 1);
		printService.newLine();

		// print all the permanent capacity
		printService.print("Permanent Capacity : ", Font.PLAIN, 0);
		if(capacityBody[i].getPermanentCapacity().length > 0){
		    PermanentCapacity[] permCap = capacityBody[i].getPermanentCapacity();
		    String[] columnNames = {"Start Day", "Start Time", "End Day", "End Time", "Capacity Hourly"};
		    printService.print(getPermData(permCap), columnNames, permFormat, permWidth, Font.PLAIN);
		}
		printService.newLine();

		// print all the temporary capacity
		printService.print("Temporary Capacity : ", Font.PLAIN, 0);
		if(capacityBody[i].getTemporaryCapacity().length > 0){
		    TemporaryCapacity[] tempCap = capacityBody[i].getTemporaryCapacity();
		    String[] columnNames = {"Start (Date / Time)", "End (Date / Time)", "Capacity Hourly"};
		    printService.print(getTempData(tempCap), columnNames, tempFormat, tempWidth, Font.PLAIN);
		}
	    }
	} else {
	    printService.newLine();
	    printService.print("No Capacity Figures");
	    printService.newLine();
	}
        }

	// OTMV figures follow the same rule as capacity: no right, no section at all.
	if(mgr.hasAccessTo_env_live_tv_otmv()) {
	// print the TV OTMV
	if(state.getPermanentOtmvs() != null){
	    printService.newLine();
	    printService.newLine();
	    printService.print("OTMV Figures");
	    printService.newLine();

	    PermanentOtmv[] permanentOtmvs = state.getPermanentOtmvs();

	    //Compute the different durations for which the permanent OTMV has been defined
	    List<Integer> stateDurations = getDifferentDurationsForState(permanentOtmvs);
	    
	    Vector<PermanentOtmv> permOtmvsToSort = new Vector<PermanentOtmv>(Arrays.asList(permanentOtmvs));
	    // Entries are ordered by their wef date so each duration table lists its rows in start
	    // order; null entries sort first.
	    Collections.sort(permOtmvsToSort, new Comparator<Object>() {
		@Override
		public int compare(Object o1, Object o2) {
		    if (o1 != null && o2 != null) {
			return DateHelper.compare(((PermanentOtmv)o1).getWef(), ((PermanentOtmv)o2).getWef()); 
		    } else if (o1 != null) {
			return 1;
		    } else if (o2 != null){
			return -1;
		    } else {
			return 0;
		    }
		}
	    });
	    // Sorting happens once, before grouping by duration, so every per-duration table inherits
	    // the same chronological order.
	    permanentOtmvs = permOtmvsToSort.toArray(new PermanentOtmv[permOtmvsToSort.size()]);
	    
	    //Filling out of the PermanentOTMV table rows with the data, grouped by the duration of the state 
	    for(int duration:stateDurations){
		printService.print("Duration : " + duration, Font.PLAIN, 0);
		printService.print(getTrafficVolumeOTMVData(permanentOtmvs, duration),
			otmvColumnNames,
			OtmvTabFormat,
			otmvTabWidth,
			Font.PLAIN);
	    }
	} else {
	    printService.newLine();
	    printService.print("No OTMV Figures");
	    printService.newLine();
	}
        }
    }

    /**
     * Collects the distinct durations in first-seen order, so the duration tables print in the
     * order their durations first appear in the input; a duplicate duration is listed once.
     */
    private static List<Integer> getDifferentDurationsForState(
	    PermanentOtmv[] permanentOtmvs) {
	ArrayList<Integer> differentStateDurations = new ArrayList<Integer>();
	for(int i = 0; i < permanentOtmvs.length; i++){
	    if(!differentStateDurations.contains(permanentOtmvs[i].getDuration())){
		    differentStateDurations.add(permanentOtmvs[i].getDuration());
	    }
	}
	return differentStateDurations;
    }

    /**
     * Get the OTMV values for the specific duration for this Traffic Volume
     * @param permanentOtmvs the permanent OTMVs
     * @param duration the duration to select
     * @return data
     */
    private Object[][] getTrafficVolumeOTMVData(PermanentOtmv[] permanentOtmvs, int duration) {

      Object[][] data = null;

      try {

        // Filter out those PermanentOtmvs for which the duration matches the given duration
        int size = 0;
        for (int i = 0; i < permanentOtmvs.length; i++) {
          if( duration == permanentOtmvs[i].getDuration() ) size++;
          // Allocated inside the loop, so the array ends up sized by the final match count; when
          // no OTMV has the duration, data stays null rather than an empty table.
          data = new Object[5][size];
        }
        // The second pass fills column j only for matching entries, so j ends equal to size and
        // every allocated slot is set.
        int j = 0;
        for (int i=0; i<permanentOtmvs.length; i++) {
            if (duration == permanentOtmvs[i].getDuration() ){
              data[0][j] = dateTimeFormat.format(permanentOtmvs[i].getWef()); // Start Date
              // A null field prints as an empty string rather than zero, so a missing value can be
              // told apart from a real zero.
              data[1][j] = String.valueOf((!permanentOtmvs[i].isPeakNull() ? permanentOtmvs[i].getPeak() : "")); // Peak
              data[2][j] = String.valueOf((!permanentOtmvs[i].isSustainedNull() ? permanentOtmvs[i].getSustained() : "")); // Sustained
              data[3][j] = String.valueOf((!permanentOtmvs[i].isSustainedOccurrenceNull() ? permanentOtmvs[i].getSustainedOccurrence() : "")); // Sustained occurrence
              data[4][j] = String.valueOf((!permanentOtmvs[i].isSustainedElapsedNull() ? permanentOtmvs[i].getSustainedElapsed() : "")); // Sustained Elapse
              j++;
            }
          }

          return data;

        } catch (NullPointerException e) {
          throw new RuntimeException(e);
        }
    }
    
    /**
     * Get the traffic volume flow data
     * @param TrafficVolumeFlow[] trafficVolumeFlow : the traffic Volume flow data
     * @return Object[][] data
     */
    private static Object[][] getTrafficVolumeFlowData(TrafficVolumeFlow[] trafficVolumeFlow) {

	Object[][] data = null;

	try {

	    // Column-major layout: the first index is the column (role, id) and the second is the row,
	    // as the print tables expect.
	    data = new Object[2][trafficVolumeFlow.length];


	    for(int i = 0; i < trafficVolumeFlow.length; i++){
		data[0][i] = trafficVolumeFlow[i].getFlowRole().toString(); // Flow Role.

		data[1][i] = EnvObjectHeaderHelper.getBusinessId(trafficVolumeFlow[i].getFlowId()); // Flow Id.
	    }
	    return data;
	}
	catch(NullPointerException e){
	    throw new RuntimeException(e);
	}
    }
    
    /**
     * Get the activation period data
     * @param ConstrainedWeeklyDayPeriod[] activationPeriod : the activation period data
     * @return Object[][] data
     */
    private static Object[][] getActivationPeriodData(ConstrainedWeeklyDayPeriod[] activationPeriod) {

	Object[][] data = null;

	try {

	    // Holds raw date, day and time objects; they are formatted later by
	    // activationPeriodTabFormat, column by column.
	    data = new Object[5][activationPeriod.length];

	    for(int i = 0; i < activationPeriod.length; i++){
		data[0][i] = activationPeriod[i].getValidityPeriod().getStart(); // Start Date
		data[1][i] = activationPeriod[i].getValidityPeriod().getEnd(); // End Date
		data[2][i] = activationPeriod[i].getDaysOfWeek(); // Days of Week
		data[3][i] = activationPeriod[i].getWef(); // Start Time
		data[4][i] = activationPeriod[i].getTil(); // End Time
	    }
	    return data;
	}
	catch(NullPointerException e){
	    throw new RuntimeException(e);
	}
    }

    /**
     * Get the permanent capacity data
     * @param PermanentCapacity[] permCap : the permanent capacity data
     * @return Object[][] data
     */
    private static Object[][] getPermData(PermanentCapacity[] permCap) {

	Object[][] data = null;

	try {

	    // Five columns match permFormat and permWidth; the last column has no format and prints
	    // the capacity as is.
	    data = new Object[5][permCap.length];

	    for(int i = 0; i < permCap.length; i++){
		data[0][i] = permCap[i].getWeeklyPeriod().getWefDay();
		data[1][i] = permCap[i].getWeeklyPeriod().getWefTime();
		data[2][i] = permCap[i].getWeeklyPeriod().getTilDay();
		data[3][i] = permCap[i].getWeeklyPeriod().getTilTime();
		data[4][i] = permCap[i].getHourlyCapacity();
	    }
	    return data;
	}
	catch(NullPointerException e){
	    throw new RuntimeException(e);
	}
    }

    /**
     * Get temporary capacity data
     * @param TemporaryCapacity[] tempCap : the temporary capacity data
     * @return Object[][] data
     */
    private static Object[][] getTempData(TemporaryCapacity[] tempCap) {

	Object[][] data = null;

	try {

	    // Three columns match tempFormat and tempWidth.
	    data = new Object[3][tempCap.length];

	    for(int i = 0; i < tempCap.length; i++){
		data[0][i] = tempCap[i].getValidityPeriod().getStart();
		data[1][i] = tempCap[i].getValidityPeriod().getEnd();
		data[2][i] = tempCap[i].getHourlyCapacity();
	    }
	    return data;
	}
	catch(NullPointerException e){
	    throw new RuntimeException(e);
	}
    }

}
