/*
 * Renders a Unit and all of its time-bounded states onto an IPrintService as labelled lines and
 * column tables. print walks model.getStates() in order, prints each state's period, and hands the
 * state to printState. printState picks the unit type from the model's runtime class and routes to
 * a type-specific printer: most types share printNonCoUnitState and printNonCoUnitDetails, while
 * CO, ANSP, ATSS, DPIO, EN, FSAO and TWR have their own. Table sections come from static
 * get...Data helpers that return column-major Object[][] arrays, which are printed together with
 * the column-name, width and Format arrays held as fields. Each label and value pair depends on
 * the tab stops set with setTabs before it, and each table section that finds no rows prints a
 * one-line message instead.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.chmi.format.BooleanFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.SpecialDate;
import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.env.OptionalBoolean;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.ccams.BorderSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ut.AccState;
import selveria.cfmu.cua.domain.env.ut.AirspaceDelegation;
import selveria.cfmu.cua.domain.env.ut.AisuState;
import selveria.cfmu.cua.domain.env.ut.AmcState;
import selveria.cfmu.cua.domain.env.ut.AnspState;
import selveria.cfmu.cua.domain.env.ut.AoaState;
import selveria.cfmu.cua.domain.env.ut.AoccState;
import selveria.cfmu.cua.domain.env.ut.AocuState;
import selveria.cfmu.cua.domain.env.ut.AoroState;
import selveria.cfmu.cua.domain.env.ut.AppState;
import selveria.cfmu.cua.domain.env.ut.AroState;
import selveria.cfmu.cua.domain.env.ut.AtsState;
import selveria.cfmu.cua.domain.env.ut.CeuState;
import selveria.cfmu.cua.domain.env.ut.CfpuState;
import selveria.cfmu.cua.domain.env.ut.CoState;
import selveria.cfmu.cua.domain.env.ut.DelayDelegation;
import selveria.cfmu.cua.domain.env.ut.DpioState;
import selveria.cfmu.cua.domain.env.ut.EnState;
import selveria.cfmu.cua.domain.env.ut.FicState;
import selveria.cfmu.cua.domain.env.ut.FmpState;
import selveria.cfmu.cua.domain.env.ut.FmuState;
import selveria.cfmu.cua.domain.env.ut.FsaoState;
import selveria.cfmu.cua.domain.env.ut.HdlaState;
import selveria.cfmu.cua.domain.env.ut.IfpsErrorGroup;
import selveria.cfmu.cua.domain.env.ut.IfpuState;
import selveria.cfmu.cua.domain.env.ut.NonCoUnitState;
import selveria.cfmu.cua.domain.env.ut.OacState;
import selveria.cfmu.cua.domain.env.ut.RccState;
import selveria.cfmu.cua.domain.env.ut.ReducedUnitState;
import selveria.cfmu.cua.domain.env.ut.RoState;
import selveria.cfmu.cua.domain.env.ut.TwrState;
import selveria.cfmu.cua.domain.env.ut.UacState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitAddress;
import selveria.cfmu.cua.domain.env.ut.UnitPM;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.text.Format;
import java.util.Calendar;

/**
 * One instance serves one Unit. The formatters and the width and Format arrays belong to each
 * instance, while the column-name arrays and the UTC calendar are static and so are shared by all
 * instances.
 */
public class UtPrintingHelper {
	
	/**
	 * The unit being printed, read by getPrintTitle and print. getPrintTitle copes with null by
	 * falling back to the bare title, but print dereferences it at once, so print needs a non-null
	 * unit.
	 */
	private Unit model;
	
	/**
	 * Renders boolean flags as yes/no text. It is used for every flag except the DPIO tri-state
	 * flags and ANSP State Owned, which build "Y" or "N" by hand.
	 */
	private BooleanFormat yesnoformat = new BooleanFormat();
	/**
	 * Date-only pattern for state periods and for the date columns of the address, airspace
	 * delegation and passes-message tables. Any time of day in those values is dropped here; for
	 * addresses, convert shows that time in a separate column.
	 */
	private EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");
	/**
	 * Date plus hours and minutes; used only for the ICAO 2012 ready date in
	 * printNonCoUnitDetails.
	 */
	private EnvDateTimeFormat dateTimeFormat = new EnvDateTimeFormat("yyyy/MM/dd HH:mm");
	/**
	 * Formats TimeOfDay values. The address table feeds it values built by convert, and the
	 * airspace delegation table feeds it the Wef and Til of a time pattern.
	 */
	private CuaTimeOfDayFormat todFormat = new CuaTimeOfDayFormat();
	/**
	 * Formats the days-of-week value that getAirspaceDelegationData takes from the first time
	 * pattern of each applicability entry.
	 */
	private CuaDayOfWeekArrayFormat dowFormat = new CuaDayOfWeekArrayFormat();
	
	// Table : ISO Country Code
	private static String[] isoCountryCodeTabColumnNames = { "ISO Country Code"  };
	/**
	 * Most tables keep three parallel arrays (column names, widths and Formats) with one entry per
	 * column, and all three are passed to printService.print together. A null Format leaves that
	 * column without a formatter. Adding a column means extending all three arrays and the
	 * matching get...Data method, which must fill a row index for the new column.
	 */
	private double[] isoCountryCodeTabWidth = { 4 };
	private Format[] isoCountryCodeTabFormat = { null };
	
	// Table : ICAO Country Code
	private static String[] icaoCountryCodeTabColumnNames = { "ICAO Country Code"  };
	private double[] icaoCountryCodeTabWidth = { 4 };
	private Format[] icaoCountryCodeTabFormat = { null };
	
	// Table : Special Dates
	private static String[] specialDatesTabColumnNames = { "Day", "Month", "Year", "Type", "Name", "Note" }; 
	/**
	 * Six entries, matching the six rows that getSpecialDatesData fills: day, month, year, type,
	 * name and note.
	 */
	private double[] specialDatesTabWidth = { 1, 3, 1, 2, 5, 6 }; 
	private Format[] specialDatesTabFormat = { null, null, null, null, null, null }; 
	
	// Table : Partner Countries
	private static String[] partnerCountryTabColumnNames = { "Partner Country Code"  };
	private double[] partnerCountryTabWidth = { 4 };
	private Format[] partnerCountryTabFormat = { null };
	
	// Table : IFPS Error Group
	private double[] ifpsErrorGroupTabWidth = { 4, 10 };
	private static String[] ifpsErrorGroupTabColumnNames = { "IFPS Error Group", "Rejection mode"  };
	
	// Table : Addresses
	private static String[] addrsTabColumnNames = { "Address Type", "Usage", "Start Date", "Start Time",
												    "End Date", "End Time", "Process Messages", "Address Information"  };
	private double[] addrsTabWidth = { 2, 2, 2, 2, 2, 2, 2, 4 };
	/**
	 * Positions 2 and 4 receive DateTime values for dateFormat, and positions 3 and 5 receive
	 * TimeOfDay values that convert builds from the same start and end instants. The order must
	 * stay in step with getAddrsData.
	 */
	private Format[] addrsTabFormat = { null, null, dateFormat, todFormat, dateFormat, todFormat, null, null };
	
	// Table : Airspace Unit
	private static String[] airspaceUnitTabColumnNames = { "Airspace Id"  };
	private double[] airspaceUnitTabWidth  = { 4 };
	private Format[] airspaceUnitTabFormat = { null };
	
	// Table : Aerodrome Unit
	private static String[] aerodromeUnitTabColumnNames = { "Aerodrome Id"  };
	private double[] aerodromeUnitTabWidth = { 4 };
	private Format[] aerodromeUnitTabFormat = { null };
	
	// Table : Delay Delegation
	private static String[] delayDelegationTabColumnNames = { "Aerodrome Id", "EOBT-TOBT" };
	/**
	 * The EOBT-TOBT column receives the stored accuracy, or 0 when getDelayDelegationData finds it
	 * unset.
	 */
	private double[] delayDelegationTabWidth = { 4, 2 };
	private Format[] delayDelegationTabFormat = { null, null };
	
	// Table : Related Routes Unit
	private static String[] relatedRoutesUnitTabColumnNames = { "Route", "From PT", "To PT" };
	private double[] relatedRoutesUnitTabWidth = { 4, 4, 4 };
	private Format[] relatedRoutesUnitTabFormat = { null, null, null };
	
	// Table : Airspace Delegation
	private static String[] airspaceDelegationTabColumnNames = { "Airspace Id", "Start Date", 
																 "End Date", "Days", 
																 "Start Time", "End Time" };
	private double[] airspaceDelegationTabWidth = { 4, 2, 2, 2, 2, 2 };
	/**
	 * Column 3 receives the days-of-week value, and columns 4 and 5 receive Wef and Til, so
	 * dowFormat and todFormat must stay at these positions for the values to be formatted by type.
	 */
	private Format[] airspaceDelegationTabFormat = { null, dateFormat, dateFormat, dowFormat, todFormat, todFormat };

	/**
	 * The child, parent and message-from tables each have a single column holding the business ids
	 * of the referenced units.
	 */
	private static String[] childUnitTabColumnNames = { "ANU Id"  };
	private double[] childUnitTabWidth = { 4 };
	private Format[] childUnitTabFormat = { null };

	private static String[] parentUnitTabColumnNames = { "ANU Id"  };
	private double[] parentUnitTabWidth = { 4 };
	private Format[] parentUnitTabFormat = { null };

	private static String[] msgFromUnitTabColumnNames = { "ANU Id"  };
	private double[] msgFromUnitTabWidth = { 4 };
	private Format[] msgFromUnitTabFormat = { null };

	private static String[] passesMsgToUnitTabColumnNames = { "ANU Id", "Start Date", "End Date", "Subst. Type", "Usage", "Seq. No"  };
	private double[] passesMsgToUnitTabWidth = { 4, 2, 2, 2, 3, 1 };
	/**
	 * The start and end columns take the applicability dates through dateFormat. The remaining
	 * columns arrive as strings or as the raw sequence number, so they need no formatter.
	 */
	private Format[] passesMsgToUnitTabFormat = { null, dateFormat, dateFormat, null, null, null };

	// Table : Interfacing Unit
	private static String[] interfacingUnitTabColumnNames = { "Entry Node Id"  };
	private double[] interfacingUnitTabWidth  = { 3 };
	private Format[] interfacingUnitTabFormat = { null };

	// Table : Comprising Unit
	private static String[] comprisingUnitTabColumnNames = { "ATC Unit Id"  };
	private double[] comprisingUnitTabWidth  = { 3 };
	private Format[] comprisingUnitTabFormat = { null };

	// Table : Servicing Unit
	private static String[] servicingUnitTabColumnNames = { "Servicing Unit Id"  };
	private double[] servicingUnitTabWidth  = { 3 };
	private Format[] servicingUnitTabFormat = { null };

	/**
	 * Border SSR table. The mode and time columns receive the raw values from BorderSsrCodeTimes
	 * with no formatter, so they print as the print service renders those objects.
	 */
	private static String[] borderSsrUnitTabColumnNames = { "ATSS Id", "Entry code assignment mode", "Entry code assignment time"  };
	private double[] borderSsrUnitTabWidth  = { 3, 5, 5 };
	private Format[] borderSsrUnitTabFormat = { null, null, null };

	// UTC calendar used to extract the time of day from a date
	private static Calendar c = Calendar.getInstance(DateHelper.TIME_ZONE_UTC); 
	
	/**
	 * Keeps the given unit by reference; nothing is printed until print is called.
	 */
	public UtPrintingHelper( Unit model ) {
		super();
		this.model = model;
	}
	
	/**
	 * Builds the page title as "Unit : " + unit type text + " : " + business id. A null model
	 * yields just "Unit".
	 */
	public String getPrintTitle() {
		String title = "Unit";
		if ( ( model != null ) && ((Unit)model ) != null ) {
			Unit ut = (Unit)model;
			// The unit type comes from the model's runtime class, the same lookup printState uses
			// for dispatch.
			title = "Unit : " + UnitTypeHelper.getUnitType(Unit.class.cast(ut).getClass()).toString() + " : " + ut.getBid();
		}
		return title;
	}

	/**
	 * Prints every state of the model in array order, one page per state. A page break comes
	 * before every state except the first; then the period line is printed, and then the
	 * type-specific body from printState. An empty states array prints nothing.
	 */
	public void print( IPrintService printService ) {
		printService.setTabs(new int[] { 15, 16 }, new int[] { 0, 0 });
		for ( int i = 0 ; i < model.getStates().length ; i++ ) {
			if ( i > 0 ) {
				printService.newPage();
			}
			// Start and end default to empty strings. Because the format is date-only, only year,
			// month and day of each period bound are printed.
			String startDate = new String();
			String endDate = new String();
			if (dateFormat != null) {
				startDate = dateFormat.format(model.getStates()[i].getPeriod().getStart());
				endDate = dateFormat.format(model.getStates()[i].getPeriod().getEnd());
			}
			// The period goes on one line against eight tab stops. The stops are then reset, and
			// two blank lines separate the period from the state body.
			printService.setTabs(8);
			printService.print("Period : Start : ", 1, 0);
					printService.print(startDate, 1, 1);
					printService.print("End : ", 1, 0);
					printService.print(endDate, 1, 1);
					printService.resetTabs();
					printService.newLine();
					printService.newLine();
			// The unit type is recomputed for each state from the model's class, so all states of
			// one unit go through the same branch of printState.
			printState(model.getStates()[i], UnitTypeHelper.getUnitType(Unit.class.cast(model).getClass()), printService);
		}
	}

	// Prints the IFPS error groups with their rejection modes as a table
	private void printIfpsErrorGroup(IPrintService printService, Object[] values) {
		// Null and empty both print the "No IFPS Error Group" line. Otherwise each group's number
		// and rejection mode are copied into two parallel columns and printed as a two-column
		// table.
		if ( values != null && values.length != 0) {
			printService.newLine();
			Object[] ifpsErrorGroups = new Object[values.length];
			Object[] ifpsErrorGroupsRejectionModes = new Object[values.length];
			// The cast needs values to be an actual IfpsErrorGroup[] array. An Object[] holding
			// such elements would throw ClassCastException here.
			IfpsErrorGroup[] ifps = (IfpsErrorGroup[]) values;
			for (int i = 0; i < ifps.length; i++) {
				ifpsErrorGroups[i] = new Integer(ifps[i].getIfpsErrorGroup());
				ifpsErrorGroupsRejectionModes[i] = ifps[i].getRejectionMode();
			}
			// Column-major like the other tables: index 0 is the group-number column and index 1
			// the rejection-mode column. The inner arrays allocated here are replaced by the two
			// filled arrays. Example: groups 3 and 7 give {{3, 7}, {modeA, modeB}}.
			Object[][] printingIfpsErrorGroup = new Object[2][ifpsErrorGroups.length];
			printingIfpsErrorGroup[0] = ifpsErrorGroups;
			printingIfpsErrorGroup[1] = ifpsErrorGroupsRejectionModes;
			printService.print(printingIfpsErrorGroup,
					this.getIfpsErrorGroupTabColumnNames(),
					ifpsErrorGroupTabWidth);
		} else {
			printService.print("No IFPS Error Group", 0);
		}
	}

	/**
	 * Prints the common Name and Note lines, the IFPZ line where it applies, and then the
	 * type-specific section. The state must be the concrete class that matches utType, or the
	 * casts below throw ClassCastException.
	 */
	private void printState(UnitState state, UnitType utType, IPrintService printService) {
		// These label and value stops serve every section printed for this state, including
		// printTwrState, which sets none of its own.
		printService.setTabs(new int[] {30, 31}, new int[] {0, 0});
		// ANSP and ATSS states skip the Name and Note lines entirely.
		if ( (utType != UnitType.ANSP) && (utType != UnitType.ATSS) ) {
			printService.print("Name : ", 0, 0);
			printService.print(state.getName(), 0, 1);
			printService.newLine();
			printService.print("Note : ", 0, 0);
			printService.print(state.getNote(), 0, 1);
			printService.newLine();
		}
		// This first chain prints either the CO section or the IFPZ line. DPIO, FSAO, ANSP and
		// ATSS get neither here.
		if ( utType == UnitType.CO ) {
			CoState coState = (CoState)state;
			printCoState(coState, printService);
		} else if ( (utType != UnitType.DPIO) && (utType != UnitType.FSAO) && (utType != UnitType.ANSP) && (utType != UnitType.ATSS)) {
			// Not present in Co + specific Units
			printService.print("In/Out IFPZ : ", 0, 0);
			// The state is cast to ReducedUnitState, so every type reaching this branch must
			// extend it. A null IFPZ value still ends the line, so the layout that follows stays
			// aligned.
			if ( ((ReducedUnitState)state).getOldIfpzInOut() != null ) {
				printService.print(((ReducedUnitState)state).getOldIfpzInOut().toString(), 0, 1);
				printService.newLine();
			} else {
					printService.newLine();
			}
		}
		
		// The blocks below are independent if statements, one per type. Because utType holds a
		// single value, at most one of them runs, and a CO state matches none of them. Eight of
		// them (ACC, AOCC, AOCU, APP, HDLA, OAC, TWR and UAC) also print the IFPS error group
		// table after the unit details.
		if ( utType == UnitType.ACC ) {
			AccState accState = (AccState)state;
			this.printNonCoUnitState(accState, printService);
			this.printIfpsErrorGroup(printService, accState.getIfpsErrorGroup());
		}
		if ( utType == UnitType.AISU ) {
			AisuState aisuState = (AisuState)state;
			this.printNonCoUnitState(aisuState, printService);
		}
		if ( utType == UnitType.AMC ) {
			AmcState amcState = (AmcState)state;
			this.printNonCoUnitState(amcState, printService);
		}
		if ( utType == UnitType.AOA ) {
			AoaState aoaState = (AoaState)state;
			// AOA prints its IATA and ICAO codes before the shared section. printNonCoUnitDetails
			// later gives AOA delay delegations in the slot where other types show aerodrome
			// units.
			printService.print("Specific AOA info :");
			printService.newLine();
			printService.print("Iata2 id : ", 0, 0);
			printService.print(aoaState.getIata2Id(), 0, 1);
			printService.newLine();
			printService.print("Iata3 id : ", 0, 0);
			printService.print(aoaState.getIata3Id(), 0, 1);
			printService.newLine();
			printService.print("Icao2 id : ", 0, 0);
			printService.print(aoaState.getIcao2Id(), 0, 1);
			printService.newLine();
			this.printNonCoUnitState(aoaState, printService);
		}
		if ( utType == UnitType.AOCC ) {
			AoccState aoccState = (AoccState)state;
			this.printNonCoUnitState(aoccState, printService);
			this.printIfpsErrorGroup(printService, aoccState.getIfpsErrorGroup());
		}
		if ( utType == UnitType.AOCU ) {
			AocuState aocuState = (AocuState)state;
			this.printNonCoUnitState(aocuState, printService);
			this.printIfpsErrorGroup(printService, aocuState.getIfpsErrorGroup());
		}
		if ( utType == UnitType.AORO ) {
			AoroState aoroState = (AoroState)state;
			this.printNonCoUnitState(aoroState, printService);
		}
		if ( utType == UnitType.APP ) {
			AppState appState = (AppState)state;
			this.printNonCoUnitState(appState, printService);
			this.printIfpsErrorGroup(printService, appState.getIfpsErrorGroup());
		}
		// ANSP, ATSS, DPIO, EN, FSAO and TWR bypass printNonCoUnitState and use their own
		// printers.
		if ( utType == UnitType.ANSP ) {
			AnspState anspState = (AnspState)state;
			printAnspState(anspState, printService);
		}
		if ( utType == UnitType.ARO ) {	
			AroState aroState = (AroState)state;
			this.printNonCoUnitState(aroState, printService);
		}
		if ( utType == UnitType.ATSS ) {	
			AtsState atssState = (AtsState)state;
			printAtssState(atssState, printService);
		}
		if ( utType == UnitType.CEU ) {
			CeuState ceuState = (CeuState)state;
			this.printNonCoUnitState(ceuState, printService);
		}
		if ( utType == UnitType.CFPU ) {
			CfpuState cfpuState = (CfpuState)state;
			this.printNonCoUnitState(cfpuState, printService);
		}
		if ( utType == UnitType.DPIO ) {
			DpioState dpioState = (DpioState)state;
			printDpioState(dpioState, printService);
		}	
		if ( utType == UnitType.EN ) {
			EnState enState = (EnState)state;
			printEnState(enState, printService);
		}
		if ( utType == UnitType.FIC ) {
			FicState ficState = (FicState)state;
			this.printNonCoUnitState(ficState, printService);
		}
		if ( utType == UnitType.FMP ) {
			FmpState fmpState = (FmpState)state;
			this.printNonCoUnitState(fmpState, printService);
		}
		if ( utType == UnitType.FSAO ) {
			FsaoState fsaoState = (FsaoState)state;										
			printFsaoState(fsaoState, printService);
		}
		if ( utType == UnitType.HDLA ) {
			HdlaState hdlaState = (HdlaState)state;
			this.printNonCoUnitState(hdlaState, printService);
			this.printIfpsErrorGroup(printService, hdlaState.getIfpsErrorGroup());
		}
		if ( utType == UnitType.IFPU ) {
			IfpuState ifpuState = (IfpuState)state;
			this.printNonCoUnitState(ifpuState, printService);
		}
		if ( utType == UnitType.OAC ) {
			OacState oacState = (OacState)state;
			this.printNonCoUnitState(oacState, printService);
			this.printIfpsErrorGroup(printService, oacState.getIfpsErrorGroup());
		}
		if ( utType == UnitType.RCC ) {
			RccState rccState = (RccState)state;
			this.printNonCoUnitState(rccState, printService);
		}
		if ( utType == UnitType.RO ) {
			RoState roState = (RoState)state;
			this.printNonCoUnitState(roState, printService);
		}
		// printTwrState prints Country and the SSR requirements and then calls
		// printNonCoUnitDetails itself. TWR therefore gets the same detail pages, followed by the
		// IFPS table.
		if ( utType == UnitType.TWR ) {
			TwrState twrState = (TwrState)state;
			printTwrState(twrState, printService);
			this.printIfpsErrorGroup(printService, twrState.getIfpsErrorGroup());
		}
		if ( utType == UnitType.UAC ) {
			UacState uacState = (UacState)state;
			this.printNonCoUnitState(uacState, printService);
			this.printIfpsErrorGroup(printService, uacState.getIfpsErrorGroup());

		}
		if ( utType == UnitType.FMU ) {
			FmuState fmuState = (FmuState)state;
			this.printNonCoUnitState(fmuState, printService);
		}
	}
	
	/**
	 * Prints the country section: ECAC flag, role, the ISO, ICAO and partner country tables, the
	 * NAS responsibility lines, and special dates. The ISO and ICAO code arrays are read without a
	 * null check, so they must be non-null; partner countries and special dates may be null.
	 */
	private void printCoState(CoState coState, IPrintService printService) {
		printService.setTabs(new int[] {30, 31}, new int[] { 0, 0 });
		// The ECAC line appears only when the flag is set. A null role still prints its label with
		// an empty value.
		if ( ! coState.isEcacStateNull() ) {
			printService.print("ECAC State : ", 0, 0);
			printService.print(yesnoformat.format(coState.getEcacState()), 0, 1);
			printService.newLine();
		}
		printService.print("Role : ", 0, 0);
		printService.print( (coState.getCountryRole() == null) ? "" : coState.getCountryRole().toString(), 0, 1);
		printService.newLine();
		printService.newLine();
		// The codes form a one-column table with one row per code. An empty array prints a
		// fallback line instead.
		if ( coState.getIsoCountryCodes().length > 0 ) {
			printService.print("ISO Country Code(s)", 0, 5);
			printService.newLine();
			String[] isoCountryCode = coState.getIsoCountryCodes();
			printService.print(getIsoCountryCodeData(isoCountryCode),
							   this.getIsoCountryCodeTabColumnNames(),
							   isoCountryCodeTabFormat,
							   isoCountryCodeTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No ISO Country Code(s) info available");
			printService.newLine();
		}	
		printService.newLine();
		if ( coState.getIcaoCountryCodes().length > 0 ) {
			printService.print("ICAO Country Code(s)", 0, 5);
			String[] icaoCountryCode = coState.getIcaoCountryCodes();
			printService.print(getIcaoCountryCodeData(icaoCountryCode),
						   	   this.getIcaoCountryCodeTabColumnNames(),
						   	   icaoCountryCodeTabFormat,
							   icaoCountryCodeTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No ICAO Country Code(s) info available");
			printService.newLine();
		}
		printService.newLine();
		if ((coState.getPartnerCountries() != null) && (coState.getPartnerCountries().length > 0)) {
			printService.print("Partner Country Code(s)", 0, 5);
			EnvObjectHeader[] partnerCountry = coState.getPartnerCountries();
			printService.print(getPartnerCountryData(partnerCountry),
							   this.getPartnerCountryTabColumnNames(),
							   partnerCountryTabFormat,
							   partnerCountryTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No Partner Country Code(s) info available");
			printService.newLine();
		}
		// Both NAS lines print either the referenced country's business id or a fixed sentence
		// when the reference is null, so each of the two facts is always shown.
		if ( coState.getNasCode() != null ) {
			printService.print("Responsible for NAS : ", 0, 0);
			printService.print(EnvObjectHeaderHelper.getBusinessId(coState.getNasCode()), 0, 1);
			printService.newLine();
		} else {
			printService.print("Not responsible for a NAS");
			printService.newLine();
		}
		if ( coState.getResponsibleCountry() != null ) {
			printService.print("Delegate its NAS Responsibility to : ", 0, 0);
			printService.print(EnvObjectHeaderHelper.getBusinessId(coState.getResponsibleCountry()), 0, 1);
			printService.newLine();
		} else {
			printService.print("Does not delegate its NAS Responsibility");
			printService.newLine();
		}
		printService.newLine();
		// Special dates are shown as the six-column table built by getSpecialDatesData, after a
		// heading and two blank lines.
		if ((coState.getSpecialDates() != null) && (coState.getSpecialDates().length > 0)) {
			printService.print("Special Date(s) : ");
			printService.newLine();
			printService.newLine();
			SpecialDate[] specialDatesCountryCode = coState.getSpecialDates();
			printService.print(getSpecialDatesData(specialDatesCountryCode),
					           this.getSpecialDatesTabColumnNames(),
					           specialDatesTabFormat,
					           specialDatesTabWidth,
					           0);
			printService.newLine();
		} else {
			printService.print("No Special Date(s)");
			printService.newLine();
		}
	}

	/**
	 * Prints the DPIO airport type, eight tri-state flags, and then the address and aerodrome unit
	 * tables. Those two arrays are read without a null check, so they must be non-null.
	 */
	private void printDpioState(DpioState pDpioState, IPrintService printService) {
		printService.print("Airport Type : ", 0, 0);
		// A null airport type prints a single space, so the value slot is still filled.
		printService.print(
				pDpioState.getAirportType() == null ? " " : EnumFormats.AIRPORT_TYPE_DPI_FORMAT.format(pDpioState.getAirportType()),
				0, 1);
		printService.newLine();
		printService.print("Cancel : ", 0, 0);
		// Each flag has three outcomes: its null check gives " ", Boolean.TRUE gives "Y", and any
		// other value gives "N". Example: a flag that is set and holds false prints "N".
		printService.print(pDpioState.isCancelNull() ? " " : Boolean.TRUE.equals(pDpioState.getCancel()) ? "Y" : "N", 0, 1);
		printService.newLine();
		printService.print("Predicted : ", 0, 0);
		printService.print(pDpioState.isPredictedNull() ? " " : Boolean.TRUE.equals(pDpioState.getPredicted()) ? "Y" : "N", 0, 1);
		printService.newLine();
		printService.print("Early : ", 0, 0);
		printService.print(pDpioState.isEarlyNull() ? " " : Boolean.TRUE.equals(pDpioState.getEarly()) ? "Y" : "N", 0, 1);
		printService.newLine();
		printService.print("Target : ", 0, 0);
		printService.print(pDpioState.isTargetNull() ? " " : Boolean.TRUE.equals(pDpioState.getTarget()) ? "Y" : "N", 0, 1);
		printService.newLine();
		printService.print("Sequenced : ", 0, 0);
		printService.print(pDpioState.isSequencedNull() ? " " : Boolean.TRUE.equals(pDpioState.getSequenced()) ? "Y" : "N", 0, 1);
		printService.newLine();
		printService.print("Atc : ", 0, 0);
		printService.print(pDpioState.isAtcNull() ? " " : Boolean.TRUE.equals(pDpioState.getAtc()) ? "Y" : "N", 0, 1);
		printService.newLine();
		printService.print("Tower Update : ", 0, 0);
		printService.print(pDpioState.isTowerUpdateNull() ? " " : Boolean.TRUE.equals(pDpioState.getTowerUpdate()) ? "Y" : "N", 0, 1);
		printService.newLine();
		if ( pDpioState.getAddresses().length > 0 ) {
			printService.print("Addresses : ", 0, 0);
			UnitAddress[] unitAddress = pDpioState.getAddresses();
			printService.print(getAddrsData(unitAddress),
							   this.getAddrsTabColumnNames(),
							   addrsTabFormat,
							   addrsTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No Addresses available");
			printService.newLine();
		}
		printService.newLine();
		if (pDpioState.getAerodromeUnits().length > 0) {
			printService.print("Aerodrome - Unit : ", 0, 0);
			EnvObjectHeader[] aerodromeUnit = pDpioState.getAerodromeUnits();
			printService.print(getAerodromeUnitData(aerodromeUnit),
							   this.getAerodromeUnitTabColumnNames(),
							   aerodromeUnitTabFormat,
							   aerodromeUnitTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No Aerodrome - Unit info available");
			printService.newLine();
		}
	}
	
	/**
	 * Prints the Active flag and then the address table. getAddresses must return a non-null
	 * array, because its length is read directly.
	 */
	private void printFsaoState(FsaoState pFsaoState, IPrintService printService) {
		printService.newLine();
		printService.print("Active : ", 0, 0);
		printService.print(yesnoformat.format(pFsaoState.getActive()), 0, 1);
		printService.newLine();
		if ( pFsaoState.getAddresses().length > 0 ) {
			printService.print("Addresses : ", 0, 0);
			UnitAddress[] unitAddress = pFsaoState.getAddresses();
			printService.print(getAddrsData(unitAddress),
							   this.getAddrsTabColumnNames(),
							   addrsTabFormat,
							   addrsTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No Addresses available");
			printService.newLine();
		}
	}
	
	/**
	 * Static because it reads only its arguments. State Owned is "Y" only for Boolean.TRUE, so
	 * both null and false print "N".
	 */
	private static void printAnspState(AnspState pAnspState, IPrintService printService) {
		printService.print("State Owned : ", 0, 0);
		printService.print(Boolean.TRUE.equals(pAnspState.getStateOwned()) ? "Y" : "N", 0, 0);
		printService.newLine();
		printService.print("Location Name : ", 0, 0);
		printService.print(pAnspState.getLocationName(), 0, 0);
	}
	
	/**
	 * Prints CCAMS participation, the area references and four tables. OptionalBoolean.UNDEFINED
	 * hides the whole CCAMS block; TRUE or FALSE prints the yes/no line, and only TRUE with a
	 * non-null default mode adds the three default lines.
	 */
	private void printAtssState(AtsState pAtssState, IPrintService printService) {
		if ( pAtssState.getParticipatesToCcams() != OptionalBoolean.UNDEFINED ) {
			printService.print("Participates To CCAMS ? : ", 0, 0);
			printService.print(yesnoformat.format(pAtssState.getParticipatesToCcams() == OptionalBoolean.TRUE), 0, 1);
			printService.newLine();
			
			// Atss Info
			if ( (pAtssState.getParticipatesToCcams() == OptionalBoolean.TRUE) &&
					(pAtssState.getDefaultSsrCodeAssignmentMode() != null) ) {
				printService.print("Default SSR Code Assignment Mode : ", 0, 0);
				printService.print(pAtssState.getDefaultSsrCodeAssignmentMode().toString(), 0, 1);
				printService.newLine();
				// The assignment and release times stay empty strings when their null flags are
				// set, so the labels still print with a blank value.
				String defaultSsrCodeAssignmentTime = "";
				printService.print("Default SSR Code Assignment Time : ", 0, 0);
				if ( ! pAtssState.isDefaultSsrCodeAssignmentTimeNull() ) {
					defaultSsrCodeAssignmentTime = new Integer(pAtssState.getDefaultSsrCodeAssignmentTime()).toString();
				}
				printService.print(defaultSsrCodeAssignmentTime, 0, 1);
				printService.newLine();
				String defaultSsrCodeReleaseTime = "";
				printService.print("Default SSR Code Release Time : ", 0, 0);
				if ( ! pAtssState.isDefaultSsrCodeReleaseTimeNull() ) {
					defaultSsrCodeReleaseTime = new Integer(pAtssState.getDefaultSsrCodeReleaseTime()).toString();
				}
				printService.print(defaultSsrCodeReleaseTime, 0, 1);
				printService.newLine();
			}
		}

		// Atss Sectors
		if ( pAtssState.getAorId() != null ) {
			// Each of the three area references is printed only when present, and no fallback line
			// is written when one is missing.
			printService.print("Area of Responsability : ", 0, 0);
			printService.print(EnvObjectHeaderHelper.getBusinessId(pAtssState.getAorId()), 0, 1);
			printService.newLine();
		}
		if ( pAtssState.getAoiId() != null ) {
			printService.print("Area of Interest : ", 0, 0);
			printService.print(EnvObjectHeaderHelper.getBusinessId(pAtssState.getAoiId()), 0, 1);
			printService.newLine();
		}
		if ( pAtssState.getAopId() != null ) {
			printService.print("Area of Protection : ", 0, 0);
			printService.print(EnvObjectHeaderHelper.getBusinessId(pAtssState.getAopId()), 0, 1);
			printService.newLine();
		}


		printService.newLine();
		if (( pAtssState.getNodes() != null ) && (pAtssState.getNodes().length > 0)) {
			printService.print("Interfacing : ", 0, 0);
			EnvObjectHeader[] interfaceUnit = pAtssState.getNodes();
			printService.print(getInterfacingUnitData(interfaceUnit),
							   this.getInterfacingUnitTabColumnNames(),
							   interfacingUnitTabFormat,
							   interfacingUnitTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.print("No Interfacing info available");
			printService.newLine();
		}
	
		printService.newLine();
		if (( pAtssState.getAtcUnits() != null ) && (pAtssState.getAtcUnits().length > 0)) {
			printService.print("Comprising : ", 0, 0);
			EnvObjectHeader[] comprisingUnit = pAtssState.getAtcUnits();
			printService.print(getComprisingUnitData(comprisingUnit),
							   this.getComprisingUnitTabColumnNames(),
							   comprisingUnitTabFormat,
							   comprisingUnitTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.print("No Comprising info available");
			printService.newLine();
		}

		printService.newLine();
		// The Servicing table lists the state's child units.
		if (( pAtssState.getChildUnits() != null ) && (pAtssState.getChildUnits().length > 0)) {
			printService.print("Servicing : ", 0, 0);
			EnvObjectHeader[] servicingUnit = pAtssState.getChildUnits();
			printService.print(getServicingUnitData(servicingUnit),
							   this.getServicingUnitTabColumnNames(),
							   servicingUnitTabFormat,
							   servicingUnitTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.print("No Servicing info available");
			printService.newLine();
		}

		printService.newLine();
		// The Border SSR rows come from getNonCcams.
		if (( pAtssState.getNonCcams() != null ) && (pAtssState.getNonCcams().length > 0)) {
			printService.print("Border SSR Code Times : ", 0, 0);
			BorderSsrCodeTimes[] borderSsrUnit = pAtssState.getNonCcams();
			printService.print(getBorderSsrUnitData(borderSsrUnit),
							   this.getBorderSsrUnitTabColumnNames(),
							   borderSsrUnitTabFormat,
							   borderSsrUnitTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.print("No Border SSR Code Times info available");
			printService.newLine();
		}

		printService.newLine();
	}

	/**
	 * Gives EN states the same output as printNonCoUnitState: the Country line, then the details.
	 * The cast needs EnState to extend ReducedUnitState.
	 */
	private void printEnState(EnState enState, IPrintService printService) {
		printService.setTabs(new int[] {30, 31}, new int[] { 0, 0 });
		printService.print("Country : ", 0, 0);
		if ( ((ReducedUnitState)enState).getCountry() != null ) {
			printService.print(EnvObjectHeaderHelper.getBusinessId(((ReducedUnitState)enState).getCountry()), 0, 1);
			printService.newLine();
		} else {
				printService.newLine();
		}
		printNonCoUnitDetails(enState, printService);
	}

	/**
	 * Shared path for most unit types. It sets the two tab stops, prints Country as a business id
	 * (or an empty line when null), and then prints the detail pages.
	 */
	private void printNonCoUnitState(NonCoUnitState nonCoUnitState, IPrintService printService) {
		printService.setTabs(new int[] {30, 31}, new int[] { 0, 0 });
		printService.print("Country : ", 0, 0);
		if ( ((ReducedUnitState)nonCoUnitState).getCountry() != null ) {
			printService.print(EnvObjectHeaderHelper.getBusinessId(((ReducedUnitState)nonCoUnitState).getCountry()), 0, 1);
			printService.newLine();
		} else {
				printService.newLine();
		}
		printNonCoUnitDetails(nonCoUnitState, printService);		
	}
	
	/**
	 * Prints the message-requirement attributes in four labelled groups (IFPS/RPL, FPL processing,
	 * RPL processing and ETFMS), forces a page break, and then prints the relation tables.
	 * getMessageRequirement and every value converted with toString must be non-null, or a
	 * NullPointerException is thrown partway through the output.
	 */
	private void printNonCoUnitDetails(NonCoUnitState nonCoUnitState, IPrintService printService) {
		printService.newLine();
		printService.print("IFPS/RPL related attributes");
		printService.newLine();
		printService.print("FPM required ? : ", 0, 0);
		printService.print(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFpmRequiredFlag().toString(), 0, 1);
		printService.newLine();
		printService.print("ICAO 2012 Ready Date : ", 0, 0);
		DateTime ready = ((ReducedUnitState)nonCoUnitState).getMessageRequirement().getIcao2012ReadyDate();
		printService.print(ready == null ? "" : dateTimeFormat.format(ready), 0, 1);
		printService.newLine();
		// Integer division truncates: a stored 150 prints as 2, and 59 prints as 0.
		int adjustedValue = ((ReducedUnitState)nonCoUnitState).getMessageRequirement().getWhenIfpmRequired() / 60;
		printService.print("When IFPM required ? : ", 0, 0);
		printService.print(new Integer(adjustedValue).toString(), 0, 1);
		printService.newLine();
		printService.print("Preferred IFPM format : ", 0, 0);
		printService.print(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getPiFpmFormat().toString(), 0, 1);
		printService.newLine();
		printService.print("Preferred RFPM format : ", 0, 0);
		printService.print(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getPrFpmFormat().toString(), 0, 1);
		printService.newLine();
		printService.print("RPL files required ? : ", 0, 0);
		printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getRplFilesRequired()), 0, 1);
		printService.newLine();
		printService.print("Preferred RPL file media : ", 0, 0);
		printService.print(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getRplMedia().toString(), 0, 1);
		printService.newLine();
		printService.print("Preferred RPL file format : ", 0, 0);
		printService.print(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getRplFormat().toString(), 0, 1);
		printService.newLine();
		
		printService.newLine();
		printService.print("FPL Processing");
		printService.newLine();
		printService.print("Manual Processing Required ? : ", 0, 0);
		// For these optional flags the label always prints, and the value is written only when its
		// null check is false. An unset flag therefore leaves its label with an empty value on its
		// own line.
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isFplManualProcedureRequiredNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFplManualProcedureRequired()), 0, 1);
		}
		printService.newLine();
		printService.print("If REJ, replay required ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isFplRejectReplyRequiredNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFplRejectReplyRequired()), 0, 1);
		}
		printService.newLine();
		printService.print("If ACK, reply required ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isFplAcknowledgeReplyRequiredNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFplAcknowledgeReplyRequired()), 0, 1);
		}
		printService.newLine();
		printService.print("If MAN, reply required ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isFplManualReplyRequiredNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFplManualReplyRequired()), 0, 1);
		}
		printService.newLine();
		printService.print("FPL required If ACK ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isFplFpdRequiredIfAcknowledgeNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFplFpdRequiredIfAcknowledge()), 0, 1);
		}
		printService.newLine();
		printService.print("Summary required If REJ ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isFplSummaryRequiredIfRejectNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFplSummaryRequiredIfReject()), 0, 1);
		}
		printService.newLine();
		printService.print("Summary required If ACK ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isFplSummaryRequiredIfAcknowledgeNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFplSummaryRequiredIfAcknowledge()), 0, 1);
		}
		printService.newLine();
		printService.print("Summary required If MAN ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isFplSummaryRequiredIfManualNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFplSummaryRequiredIfManual()), 0, 1);
		}
		printService.newLine();
		printService.print("Changed FPL required If REJ ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isFplChgFldRequiredIfRejectNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFplChgFldRequiredIfReject()), 0, 1);
		}
		printService.newLine();
		printService.print("Changed FPL required If ACK ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isFplChgFldRequiredIfAcknowledgeNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFplChgFldRequiredIfAcknowledge()), 0, 1);
		}
		printService.newLine();
		printService.print("Changed FPL required If MAN ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isFplChgFldRequiredIfManualNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getFplChgFldRequiredIfManual()), 0, 1);
		}
		printService.newLine();
		
		printService.newLine();
		printService.print("RPL Processing ");
		printService.newLine();
		printService.print("If REJ, replay required ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isRplRejectReplyRequiredNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getRplRejectReplyRequired()), 0, 1);
		}
		printService.newLine();
		printService.print("If ACK, reply required ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isRplAcknowledgeReplyRequiredNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getRplAcknowledgeReplyRequired()), 0, 1);
		}
		printService.newLine();
		printService.print("FPL required If ACK ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isRplFpdRequiredIfAcknowledgeNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getRplFpdRequiredIfAcknowledge()), 0, 1);
		}
		printService.newLine();
		printService.print("Summary required If REJ ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isRplSummaryRequiredIfRejectNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getRplSummaryRequiredIfReject()), 0, 1);
		}
		printService.newLine();
		printService.print("Summary required If ACK ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isRplSummaryRequiredIfAcknowledgeNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getRplSummaryRequiredIfAcknowledge()), 0, 1);
		}
		printService.newLine();
		printService.print("Changed FPL required If REJ ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isRplChgFldRequiredIfRejectNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getRplChgFldRequiredIfReject()), 0, 1);
		}
		printService.newLine();
		printService.print("Changed FPL required If ACK ? : ", 0, 0);
		if ( ! ((ReducedUnitState)nonCoUnitState).getMessageRequirement().isRplChgFldRequiredIfAcknowledgeNull() ) {
			printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getRplChgFldRequiredIfAcknowledge()), 0, 1);
		}
		printService.newLine();
		printService.newLine();
		printService.print("ETFMS related attributes");
		printService.newLine();
		printService.print("CASA message required ? : ", 0, 0);
		// The ETFMS flags are formatted without null checks, unlike the FPL and RPL groups above.
		printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getCasaMessageRequired()), 0, 1);
		printService.newLine();
		printService.print("Re-routing message required ? : ", 0, 0);
		printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getReroutingMessageRequired()), 0, 1);
		printService.newLine();
		printService.print("IARR MSG notification required ? : ", 0, 0);
		printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getIarrNotificationRequested()), 0, 1);
		printService.newLine();
		printService.print("CPM Processing : ", 0, 0);
		printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getCpmProcessing()), 0, 1);
		printService.newLine();
		printService.print("Activation Monitoring : ", 0, 0);
		printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getActivationMonitoring()), 0, 1);
		printService.newLine();
		printService.print("Activation Monitoring Candidate : ", 0, 0);
		printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getActivationMonitoringCandidate()), 0, 1);
		printService.newLine();
		printService.print("Ready For Improvement : ", 0, 0);
		printService.print(yesnoformat.format(((ReducedUnitState)nonCoUnitState).getMessageRequirement().getReadyForImprovement()), 0, 1);
		printService.newLine();
		// The relation tables always start on a fresh page after the attribute groups.
		printService.newPage();
		
		if ( (nonCoUnitState.getAddresses() != null) && (nonCoUnitState.getAddresses().length > 0) ) {
			printService.print("Addresses : ", 0, 0);
			UnitAddress[] unitAddress = nonCoUnitState.getAddresses();
			printService.print(getAddrsData(unitAddress),
							   this.getAddrsTabColumnNames(),
							   addrsTabFormat,
							   addrsTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No Addresses available");
			printService.newLine();
		}
		printService.newLine();
		if ((nonCoUnitState.getAirspaceUnits() != null) && (nonCoUnitState.getAirspaceUnits().length > 0)) {
			printService.print("Airspace - Unit : ", 0, 0);
			EnvObjectHeader[] airspaceUnit = nonCoUnitState.getAirspaceUnits();
			printService.print(getAirspaceUnitData(airspaceUnit),
							   this.getAirspaceUnitTabColumnNames(),
							   airspaceUnitTabFormat,
							   airspaceUnitTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No Airspace - Unit info available");
			printService.newLine();
		}
		printService.newLine();
		// AOA
		if  ( nonCoUnitState instanceof AoaState) { 
			AoaState aoaState =  (AoaState)nonCoUnitState;
			if (( aoaState.getDelayDelegation() != null ) && (aoaState.getDelayDelegation().length > 0)) {
				printService.print("Delay Delegations : ", 0, 0);
				DelayDelegation[] delayDelegation = aoaState.getDelayDelegation();
				printService.print(getDelayDelegationData(delayDelegation),
								   this.getDelayDelegationTabColumnNames(),
								   delayDelegationTabFormat,
								   delayDelegationTabWidth,
								   0);
				printService.newLine();
			} else {
				printService.newLine();
				printService.print("No Delay Delegation info available");
				printService.newLine();
			}
		} else {
		// NOT AOA
			if ( ( nonCoUnitState.getAerodromeUnits() != null ) && (nonCoUnitState.getAerodromeUnits().length > 0)) {
				printService.print("Aerodrome - Unit : ", 0, 0);
				EnvObjectHeader[] aerodromeUnit = nonCoUnitState.getAerodromeUnits();
				printService.print(getAerodromeUnitData(aerodromeUnit),
								   this.getAerodromeUnitTabColumnNames(),
								   aerodromeUnitTabFormat,
								   aerodromeUnitTabWidth,
								   0);
				printService.newLine();
			} else {
				printService.newLine();
				printService.print("No Aerodrome - Unit info available");
				printService.newLine();
			}
		}
		printService.newLine();
		// AMC states also print related routes and airspace delegations. The related routes table
		// has no heading label before it.
		if (  nonCoUnitState instanceof AmcState) { 

			AmcState amcState =  (AmcState)nonCoUnitState;
			// Related routes
			CdrInfo[] relatedRoutes = amcState.getRelatedRoutes();
			if ( relatedRoutes != null && relatedRoutes.length > 0 ) {
				printService.print(getRelatedRoutesUnitData(relatedRoutes),
								   this.getRelatedRoutesUnitTabColumnNames(),
								   relatedRoutesUnitTabFormat,
								   relatedRoutesUnitTabWidth,
								   0);
				printService.newLine();
			} else {
				printService.newLine();
				printService.print("No Related Routes - Unit info available");
				printService.newLine();
			}
			// Airspace delegations
			AirspaceDelegation[] airspaceDelegations = amcState.getDelegatedAirspaces();
			if (airspaceDelegations != null && airspaceDelegations.length > 0) {
				printService.print("Airspace Delegation : ", 0, 0);
				printService.print(getAirspaceDelegationData(airspaceDelegations),
								   this.getAirspaceDelegationTabColumnNames(),
								   airspaceDelegationTabFormat,
								   airspaceDelegationTabWidth,
								   0);
				printService.newLine();
			} else {
				printService.newLine();
				printService.print("No Delegated Airspaces info available");
				printService.newLine();
			}
		} 
		printService.newLine();
		// The child, parent, message-from and passes-message tables close the section, each with
		// its own fallback line when null or empty.
		if (( ((ReducedUnitState)nonCoUnitState).getChildUnits() != null ) && (((ReducedUnitState)nonCoUnitState).getChildUnits().length > 0) ) {
			printService.print("Child Unit(S) : ", 0, 0);
			EnvObjectHeader[] childUnit = ((ReducedUnitState)nonCoUnitState).getChildUnits();
			printService.print(getChildUnitData(childUnit),
							   this.getChildUnitTabColumnNames(),
							   childUnitTabFormat,
							   childUnitTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No Child Unit info available");
			printService.newLine();
		}
		printService.newLine();
		if ((((ReducedUnitState)nonCoUnitState).getParentUnits() != null) && (((ReducedUnitState)nonCoUnitState).getParentUnits().length > 0 )) {
			printService.print("Parent Unit(S) : ", 0, 0);
			EnvObjectHeader[] parentUnit = ((ReducedUnitState)nonCoUnitState).getParentUnits();
			printService.print(getParentUnitData(parentUnit),
							   this.getParentUnitTabColumnNames(),
							   parentUnitTabFormat,
							   parentUnitTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No Parent Unit info available");
			printService.newLine();
		}
		printService.newLine();
		if ((((ReducedUnitState)nonCoUnitState).getGetMessageFromUnits() != null) && (((ReducedUnitState)nonCoUnitState).getGetMessageFromUnits().length > 0)) {
			printService.print("Get Message From : ", 0, 0);
			EnvObjectHeader[] msgFromUnit = ((ReducedUnitState)nonCoUnitState).getGetMessageFromUnits();
			printService.print(getMsgFromUnitData(msgFromUnit),
					   		   this.getMsgFromUnitTabColumnNames(),
					   		   msgFromUnitTabFormat,
					   		   msgFromUnitTabWidth,
					   		   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No Get Message From info available");
			printService.newLine();
		}
		printService.newLine();
		if ((((ReducedUnitState)nonCoUnitState).getPassMessageToUnits() != null) && (((ReducedUnitState)nonCoUnitState).getPassMessageToUnits().length > 0)) {
			printService.print("Passes Message To : ", 0, 0);
			UnitPM[] passesMsgToUnit = ((ReducedUnitState)nonCoUnitState).getPassMessageToUnits();
			printService.print(getPassesMsgToUnitData(passesMsgToUnit),
							   this.getPassesMsgToUnitTabColumnNames(),
							   passesMsgToUnitTabFormat,
							   passesMsgToUnitTabWidth,
							   0);
			printService.newLine();
		} else {
			printService.newLine();
			printService.print("No Passes Message To info available");
			printService.newLine();
		}
	}

	/**
	 * Public, unlike the other state printers. Prints Country, the optional SSR code assignment
	 * requirements, and then printNonCoUnitDetails, using the tab stops already set by printState.
	 */
	public void printTwrState(TwrState twrState, IPrintService printService) {
		printService.print("Country : ", 0, 0);
		if ( ((ReducedUnitState)twrState).getCountry() != null ) {
				printService.print(EnvObjectHeaderHelper.getBusinessId(((ReducedUnitState)twrState).getCountry()), 0, 1);
				printService.newLine();
		} else {
			printService.newLine();
		}
		// SSR code assignment requirements
		if ( twrState.getSsrCodeAssignmentRequirements() != null ) {
			if ( twrState.getSsrCodeAssignmentRequirements().getDepartureSsrCodeAssignmentMode() != null ) {
				printService.print("Dep. SSR Code Assignment Mode : ", 0, 0);
				printService.print(twrState.getSsrCodeAssignmentRequirements().getDepartureSsrCodeAssignmentMode().toString(), 0, 1);
				printService.newLine();
			}
			// A time is shown only when its null flag is false and its value is not -1; either
			// case leaves the line out entirely. Example: an arrival release time of -1 prints
			// nothing.
			if ( (! twrState.getSsrCodeAssignmentRequirements().isDepartureSsrCodeAssignmentTimeNull()) &&
				 (twrState.getSsrCodeAssignmentRequirements().getDepartureSsrCodeAssignmentTime() != -1) ) {
				printService.print("Dep. SSR Code Assignment Time : ", 0, 0);
				printService.print(new Integer(twrState.getSsrCodeAssignmentRequirements().getDepartureSsrCodeAssignmentTime()).toString(), 0, 1);
				printService.newLine();
			}
			if ( (twrState.getSsrCodeAssignmentRequirements() != null) &&
				 (! twrState.getSsrCodeAssignmentRequirements().isArrivalSsrCodeReleaseTimeNull()) && 
				 (twrState.getSsrCodeAssignmentRequirements().getArrivalSsrCodeReleaseTime() != -1) ) {
				printService.print("Arrival SSR Code Release Time : ", 0, 0);
				printService.print(new Integer(twrState.getSsrCodeAssignmentRequirements().getArrivalSsrCodeReleaseTime()).toString(), 0, 1);
				printService.newLine();
			}
			// Arrival Holding Time
			if ( (twrState.getSsrCodeAssignmentRequirements() != null) &&
				 (! twrState.getSsrCodeAssignmentRequirements().isArrivalHoldingTimeNull()) && 
				 (twrState.getSsrCodeAssignmentRequirements().getArrivalHoldingTime() != -1) ) {
				printService.print("Arrival Holding Time : ", 0, 0);
				printService.print(new Integer(twrState.getSsrCodeAssignmentRequirements().getArrivalHoldingTime()).toString(), 0, 1);
				printService.newLine();
			}

		}
		printNonCoUnitDetails(twrState, printService);
	}


	///////////////////////////////////////////////////////////////////////////////////////////
	// TABLE DATA
	///////////////////////////////////////////////////////////////////////////////////////////

	private static Object[][] getIsoCountryCodeData(String[] isoCountryCode) {
		// Builds a column-major table with one column, where data[0][i] holds the i-th code.
		// Example: {"A", "B"} gives {{"A", "B"}}.
		Object[][] data;
		data = new Object[1][isoCountryCode.length];
		for (int i = 0; i < isoCountryCode.length; i++) {
			data[0][i] = isoCountryCode[i];
		}
		return data;
	}

	private static Object[][] getIcaoCountryCodeData(String[] icaoCountryCode) {
		// Same one-column layout as the ISO codes, one row per ICAO code.
		Object[][] data;
		data = new Object[1][icaoCountryCode.length];
		for (int i = 0; i < icaoCountryCode.length; i++) {
			data[0][i] = icaoCountryCode[i];
		}
		return data;
	}
	
	private static Object[][] getSpecialDatesData(SpecialDate[] pSpecialDates) {
		// Six columns, one row per special date. The year column is blank when the year's text
		// equals "9999", and any other year prints as its number. Type, name and note are
		// converted with toString, so they must be non-null.
		Object[][] data;
		data = new Object[6][pSpecialDates.length];
		for (int i = 0; i < pSpecialDates.length; i++) {
			data[0][i] = String.valueOf(pSpecialDates[i].getDayOfYear().getDayOfMonth());
			data[1][i] = pSpecialDates[i].getDayOfYear().getMonth().toString();
			String year = String.valueOf(pSpecialDates[i].getYear());
			data[2][i] = "9999".equals(year) ? "" : year;
			data[3][i] = pSpecialDates[i].getType().toString();
			data[4][i] = pSpecialDates[i].getName().toString();
			data[5][i] = pSpecialDates[i].getNote().toString();
		}
		return data;
	}

	private static Object[][] getPartnerCountryData(EnvObjectHeader[] partnerCountry) {
		// Partner countries are shown as their business ids, one row each.
		Object[][] data;
		data = new Object[1][partnerCountry.length];
		for (int i = 0; i < partnerCountry.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(partnerCountry[i]);
		}
		return data;
	}
	
	private static Object[][] getAddrsData(UnitAddress[] unitAddress) {
		// Eight columns per address. Start and end each appear twice: the DateTime goes to the
		// date column, and a TimeOfDay from convert goes to the time column. A null start or end
		// leaves both of its cells null.
		Object[][] data;
		data = new Object[8][unitAddress.length];
		for (int i = 0; i < unitAddress.length; i++) {
			data[0][i] = unitAddress[i].getAddressType().toString();
			data[1][i] = unitAddress[i].getUsage().toString();
			data[2][i] = unitAddress[i].getApplicability().getStart();
			data[3][i] = (unitAddress[i].getApplicability().getStart() != null) ? convert(unitAddress[i].getApplicability().getStart()) : null;
			data[4][i] = unitAddress[i].getApplicability().getEnd();
			data[5][i] = (unitAddress[i].getApplicability().getEnd() != null) ? convert(unitAddress[i].getApplicability().getEnd()) : null;
			data[6][i] = unitAddress[i].getProcessMessages().toString();
			data[7][i] = unitAddress[i].getAddressInfo().toString();
		}
		return data;
	}
	
    /**
     * Reads the hour and minute of the instant in UTC through the shared static calendar, setting
     * its time first; seconds and milliseconds are dropped. Example: an instant at 13:45:30 UTC
     * gives hour 13 and minute 45.
     */
    private static TimeOfDay convert(DateTime cfmuDate) {
        c.setTimeInMillis(cfmuDate.getTime());
        TimeOfDay tod = new TimeOfDay();
        tod.setHour(c.get(Calendar.HOUR_OF_DAY));
        tod.setMinute(c.get(Calendar.MINUTE));
        return tod;
    }	
	
	private static Object[][] getAirspaceUnitData(EnvObjectHeader[] airspaceUnit) {
		// One row per airspace header, showing its business id.
		Object[][] data;
		data = new Object[1][airspaceUnit.length];
		for (int i = 0; i < airspaceUnit.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(airspaceUnit[i]);
		}
		return data;
	}

	private static Object[][] getAerodromeUnitData(EnvObjectHeader[] aerodromeUnit) {
		// One row per aerodrome header, showing its business id.
		Object[][] data;
		data = new Object[1][aerodromeUnit.length];
		for (int i = 0; i < aerodromeUnit.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(aerodromeUnit[i]);
		}
		return data;
	}

	private static Object[][] getDelayDelegationData(DelayDelegation[] delayDelegation) {
		// An unset accuracy becomes 0, so in the printout it looks the same as a stored 0.
		Object[][] data;
		data = new Object[2][delayDelegation.length];
		for (int i = 0; i < delayDelegation.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(delayDelegation[i].getCdmAerodrome());
			data[1][i] = delayDelegation[i].isEobtTobtUpdAccuracyNull() ? 0 : delayDelegation[i].getEobtTobtUpdAccuracy();
		}
		return data;
	}
	
	private static Object[][] getRelatedRoutesUnitData(CdrInfo[] relatedRoutes) {
		// A missing route, from-point or to-point reference becomes an empty string rather than
		// null.
		Object[][] data;
		data = new Object[3][relatedRoutes.length];
		for (int i = 0; i < relatedRoutes.length; i++) {
			data[0][i] = relatedRoutes[i].getRouteId() == null ? "" : EnvObjectHeaderHelper.getBusinessId(relatedRoutes[i].getRouteId());
			data[1][i] = relatedRoutes[i].getFromPointId() == null ?  "" : EnvObjectHeaderHelper.getBusinessId(relatedRoutes[i].getFromPointId());
			data[2][i] = relatedRoutes[i].getToPointId() == null ? "" : EnvObjectHeaderHelper.getBusinessId(relatedRoutes[i].getToPointId());
		}
		return data;
	}	

	private static Object[][] getAirspaceDelegationData(AirspaceDelegation[] airspaceDelegation) {
		// Two passes. The first sums the applicability entries to size the table; the second
		// writes one row per entry and repeats the airspace id. Example: delegations with 2 and 1
		// entries give 3 rows, the first two sharing an id. Each entry must hold at least one time
		// pattern, since index 0 is read.
		Object[][] data;
		int count = 0;
		for ( int i = 0 ; i < airspaceDelegation.length ; i++ ) {
				count += airspaceDelegation[i].getApplicability().length; 
		}
		data = new Object[6][count];
		int x = 0;
		for (int i = 0; i < airspaceDelegation.length; i++ ) {
			for ( int j = 0 ; j < airspaceDelegation[i].getApplicability().length ; j++ ) {
				data[0][x] = EnvObjectHeaderHelper.getBusinessId(airspaceDelegation[i].getAirspaceId());
				data[1][x] = airspaceDelegation[i].getApplicability()[j].getTimeFrame().getStart();
				data[2][x] = airspaceDelegation[i].getApplicability()[j].getTimeFrame().getEnd();
				data[3][x] = airspaceDelegation[i].getApplicability()[j].getTimePattern()[0].getDaysOfWeek();
				data[4][x] = airspaceDelegation[i].getApplicability()[j].getTimePattern()[0].getWef();
				data[5][x] = airspaceDelegation[i].getApplicability()[j].getTimePattern()[0].getTil();
			// x runs across all delegations, so the rows stay contiguous and end exactly at count.
			x++;
			}
		}
		return data;
	}

	private static Object[][] getParentUnitData(EnvObjectHeader[] parentUnit) {
		// One row per parent unit header, showing its business id.
		Object[][] data;
		data = new Object[1][parentUnit.length];
		for (int i = 0; i < parentUnit.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(parentUnit[i]);
		}
		return data;
	}

	private static Object[][] getPassesMsgToUnitData(UnitPM[] passesMsgToUnit) {
		// A missing unit id, substitution type or usage, or an unset sequence number, becomes an
		// empty string. The start and end cells keep their raw values for dateFormat.
		Object[][] data;
		data = new Object[6][passesMsgToUnit.length];
		for (int i = 0; i < passesMsgToUnit.length; i++) {
			data[0][i] = passesMsgToUnit[i].getUnitId() == null ? "" : EnvObjectHeaderHelper.getBusinessId(passesMsgToUnit[i].getUnitId());
			data[1][i] = passesMsgToUnit[i].getApplicability().getStart();
			data[2][i] = passesMsgToUnit[i].getApplicability().getEnd();
			data[3][i] = passesMsgToUnit[i].getSubstType() == null ? "" : passesMsgToUnit[i].getSubstType().toString();
			data[4][i] = passesMsgToUnit[i].getUsage() == null ? "" : passesMsgToUnit[i].getUsage().toString();
			data[5][i] = passesMsgToUnit[i].isSequenceNoNull() ? "" : passesMsgToUnit[i].getSequenceNo();
		}
		return data;
	}

	private static Object[][] getInterfacingUnitData(EnvObjectHeader[] interfacingUnit) {
		// One row per interfacing node header, showing its business id.
		Object[][] data;
		data = new Object[1][interfacingUnit.length];
		for (int i = 0; i < interfacingUnit.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(interfacingUnit[i]);
		}
		return data;
	}

	private static Object[][] getComprisingUnitData(EnvObjectHeader[] comprisingUnit) {
		// One row per comprising ATC unit header, showing its business id.
		Object[][] data;
		data = new Object[1][comprisingUnit.length];
		for (int i = 0; i < comprisingUnit.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(comprisingUnit[i]);
		}
		return data;
	}

	private static Object[][] getServicingUnitData(EnvObjectHeader[] servicingUnit) {
		// One row per servicing unit header, showing its business id.
		Object[][] data;
		data = new Object[1][servicingUnit.length];
		for (int i = 0; i < servicingUnit.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(servicingUnit[i]);
		}
		return data;
	}

	private static Object[][] getBorderSsrUnitData(BorderSsrCodeTimes[] borderSsrUnit) {
		// A missing id becomes an empty string. The mode and time are stored as returned.
		Object[][] data;
		data = new Object[3][borderSsrUnit.length];
		for (int i = 0; i < borderSsrUnit.length; i++) {
			data[0][i] = (borderSsrUnit[i].getId() != null) ? EnvObjectHeaderHelper.getBusinessId(borderSsrUnit [i].getId()): "" ;
			data[1][i] = borderSsrUnit[i].getEntrySsrCodeAssignmentMode();
			data[2][i] = borderSsrUnit[i].getEntrySsrCodeAssignmentTime();
		}
		return data;
	}
	
	private static Object[][] getChildUnitData(EnvObjectHeader[] childUnit) {
		// One row per child unit header, showing its business id.
		Object[][] data;
		data = new Object[1][childUnit.length];
		for (int i = 0; i < childUnit.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(childUnit[i]);
		}
		return data;
	}

	private static Object[][] getMsgFromUnitData(EnvObjectHeader[] msgFromUnit) {
		// One row per message-source unit header, showing its business id.
		Object[][] data;
		data = new Object[1][msgFromUnit.length];
		for (int i = 0; i < msgFromUnit.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(msgFromUnit[i]);
		}
		return data;
	}


	/**
	 * These getters return the shared static arrays themselves, so a caller that changes an
	 * element changes the headers for every instance.
	 */
	private static String[] getIsoCountryCodeTabColumnNames()	{ return isoCountryCodeTabColumnNames; }
	private static String[] getIcaoCountryCodeTabColumnNames()	{ return icaoCountryCodeTabColumnNames; }	
	private static String[] getSpecialDatesTabColumnNames()		{ return specialDatesTabColumnNames; }
	private static String[] getPartnerCountryTabColumnNames()	{ return partnerCountryTabColumnNames; }
	private static String[] getIfpsErrorGroupTabColumnNames()	{ return ifpsErrorGroupTabColumnNames; }
	private static String[] getAddrsTabColumnNames()			{ return addrsTabColumnNames; }
	private static String[] getAirspaceUnitTabColumnNames()		{ return airspaceUnitTabColumnNames; }
	private static String[] getAerodromeUnitTabColumnNames()	{ return aerodromeUnitTabColumnNames; }
	private static String[] getDelayDelegationTabColumnNames()	{ return delayDelegationTabColumnNames; }
	private static String[] getRelatedRoutesUnitTabColumnNames()	{ return relatedRoutesUnitTabColumnNames; }
	private static String[] getAirspaceDelegationTabColumnNames()	{ return airspaceDelegationTabColumnNames; }
	private static String[] getChildUnitTabColumnNames() 		{ return childUnitTabColumnNames; }
	private static String[] getParentUnitTabColumnNames() 		{ return parentUnitTabColumnNames; }
	private static String[] getMsgFromUnitTabColumnNames() 		{ return msgFromUnitTabColumnNames; }
	private static String[] getPassesMsgToUnitTabColumnNames() 	{ return passesMsgToUnitTabColumnNames; }
	private static String[] getInterfacingUnitTabColumnNames()	{ return interfacingUnitTabColumnNames; }
	private static String[] getComprisingUnitTabColumnNames()	{ return comprisingUnitTabColumnNames; }
	private static String[] getServicingUnitTabColumnNames()	{ return servicingUnitTabColumnNames; }
	private static String[] getBorderSsrUnitTabColumnNames()	{ return borderSsrUnitTabColumnNames; }
	
}
