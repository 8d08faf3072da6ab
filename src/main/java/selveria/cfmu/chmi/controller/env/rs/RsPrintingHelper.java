/*
 * Builds a printed report of one restriction by sending labels, values and tables to an
 * IPrintService. The print entry point walks the restriction's states, starting a new page for
 * every state after the first, prints each state's validity period, and hands the state to
 * printState. printState works out which sections apply from the restriction's flight plan
 * processing kind, then casts the state to the matching subtype. Tables are built by static or
 * instance helpers that return column-major Object[][] arrays, and each array lines up with one of
 * the column-name, Format and width arrays held as fields. The three models passed to the
 * constructor are kept for the whole print: the restriction supplies the states, and the two tree
 * models print condition trees.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.BooleanFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDualTimeOfDayExtFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.util.StringUtil;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.ExtendedPeriodFormat;
import selveria.cfmu.chmi.view.tree.ChmiTreeModel;
import selveria.cfmu.chmi.view.tree.GenericChmiTreeModel;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.ExtSpecialDayPeriod;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.SpecialDay;
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.FraPointType;
import selveria.cfmu.cua.domain.env.LocationType;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeDefinition;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeRange;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestrictionState;
import selveria.cfmu.cua.domain.env.rs.CrossingBorderAirspaceId;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.DACondition;
import selveria.cfmu.cua.domain.env.rs.DAConditionGroup;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.EMReplaceAction;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminal;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalDeparting;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossingBorder;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionTerminalDeparting;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;
import selveria.cfmu.cua.domain.env.rs.TerminalLocationElement;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestrictionState;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state between print calls apart from its formats and the three models given at
 * construction, so one instance can print the same restriction again.
 */
public class RsPrintingHelper
{
    /**
     * Formats the yes/no answers for boolean flags such as B2B export and Reference Location; it
     * is created in the constructor rather than here.
     */
    private BooleanFormat yesnoformat = null;

    /**
     * Formats flight-level altitudes for routing, crossing, FRA point and DCT vertical limits; the
     * overall applicability Format array captures this initial instance during field
     * initialization.
     */
    private AltitudeFormat altFormat = new AltitudeFormat();

    /**
     * Column headers for the Basic Applicability table, in the same order as the nine rows built
     * by getRsExtendedApplicabilityData and the nine entries of the matching Format and width
     * arrays.
     */
    public static final String extendedApplicabilityTabColumnNames[] =
            {"Period", "H-1", "H0", "H+1", "BFR", "Ext", "Days", "Start Time", "End Time"};

    /**
     * Column headers for the Overall Applicability table; the seven entries line up with the seven
     * columns built by getRsOverallApplicabilityData.
     */
    public static final String overallApplicabilityTabColumnNames[] =
            {"Start Date", "End Date", "Days", "Start Time", "End Time", "Low FL", "Upp FL"};

    public static final String flightTypeTabColumnNames[] =
            {"Type"};

    /**
     * Headers for each routing sequence table: a 1-based sequence number, the two vertical limits,
     * the element type description and up to three identifiers, matching getFlowRoutingElement.
     */
    public static final String flowRoutingTabColumnNames[] =
            {"Seq.", "Low Fl", "Upp FL", "Type", "Id 1", "Id 2", "Id3"};

    /**
     * The first, blank header sits over the column that holds "OR" for every row after the first,
     * as filled by getCrossingLocationElement.
     */
    public static final String crossingLocationTabColumnNames[] =
            {"", "Type", "Id 1", "Id 2", "Id3", "Low FL", "Upp FL"};

    /**
     * Three headers for terminal location tables: the OR separator, the terminal type and the
     * business id, matching getTerminalLocationElement.
     */
    public static final String terminalLocationTabColumnNames[] =
            {"", "Type", "Id "};

    public static final String aircraftTypeTabColumnNames[] =
            {"Type Id"};

    public static final String aircraftClassificationColumnNames[] =
            {"Type", "Nr of Engines", "Engine Type"};

    public static final String airspaceBordersTabColumnNames[] =
            {"From Airspace", "To Airspace"};

    /**
     * The blank first header covers the OR separator column written by getExitDestinationData.
     */
    public static final String exitDestinationsTabColumnNames[] =
            {" ", "Airspace"};

    /**
     * Headers for the SSR code range table built by getSsrCodeRangeData, one lower and one upper
     * bound per row.
     */
    public static final String ssrCodeRangeTabColumnNames[] =
            {"From", "To"};

    /**
     * Headers for FRA intermediate points; getIntermediatePointsData fills one column per header.
     */
    public static final String intermediatePointsTabColumnNames[] =
            {"Point Id", "Low FL", "Upp FL"};

    /**
     * Headers for FRA entry/exit points; the Point Type column is printed through the FRA point
     * type format set in entryExitPointsTabFormat.
     */
    public static final String entryExitPointsTabColumnNames[] =
            {"Point Id", "Point Type", "Low FL", "Upp FL"};



    /**
     * Formats the start and end of each state period in print and the date columns of the Overall
     * Applicability table, using the given pattern.
     */
    private EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");

    /**
     * Formats the period objects placed in the first column of the Basic Applicability table.
     */
    private Format extendedPeriodFormat = new ExtendedPeriodFormat();

    /**
     * Formats day-of-week arrays in both applicability tables.
     */
    private CuaDayOfWeekArrayFormat dowFormat = new CuaDayOfWeekArrayFormat();

    /**
     * Formats the five Boolean columns of the Basic Applicability table.
     */
    private BooleanFormat boolFormat = new BooleanFormat();

    /**
     * The restriction being printed; print reads its states, and its runtime class selects the
     * flight plan processing kind.
     */
    private AbstractRestriction model;

    /**
     * Prints generic condition trees for the flight property, terminal procedure and error
     * management sections.
     */
    private GenericChmiTreeModel genericTreeModel;

    /**
     * Prints the condition tree of a dependent applicability.
     */
    private ChmiTreeModel<DACondition, DAConditionGroup> daTreeModel;

    /**
     * Formats the start and end times of the first time pattern in Overall Applicability rows.
     */
    private java.text.Format timeFormat = new CuaTimeOfDayFormat();

    /**
     * Formats the start and end times of day in Basic Applicability rows.
     */
    private java.text.Format dualTimeFormat = new CuaDualTimeOfDayExtFormat();

    /**
     * Each width array has one entry per column of its table, so a new column needs a header, a
     * Format and a width added together.
     */
    private double[] airspaceBordersTabWidth = { 4, 4 };

    private double[] intermediatePointsTabWidth = { 10, 4, 4 };

    private double[] entryExitPointsTabWidth = { 10, 10, 4, 4 };

    private double[] exitDestinationsTabWidth = { 2, 4 };

    private double[] ssrCodeRangeTabWidth = { 4, 4 };

    /**
     * In the Format arrays a null entry supplies no Format for that column, so the cell value is
     * handed to the print service as built by the data helper.
     */
    private Format[] airspaceBordersTabFormat = { null, null };

    private Format[] intermediatePointsTabFormat = { null, null, null };

    /**
     * Only the second column, the FRA point type, gets a Format; getEntryExitPointsData places the
     * raw type object there.
     */
    private Format[] entryExitPointsTabFormat = { null, EnumFormats.FRA_POINT_TYPE_FORMAT, null, null };

    private Format[] exitDestinationsTabFormat = { null, null };

    private Format[] ssrCodeRangeTabFormat = { null, null };

    /**
     * Each Format lines up with one column of getRsExtendedApplicabilityData: the period, five
     * Booleans, the days of week, then two times of day.
     */
    private Format[] extendedApplicabilityTabFormat = { this.extendedPeriodFormat,
                                                        this.boolFormat,
                                                        this.boolFormat,
                                                        this.boolFormat,
                                                        this.boolFormat,
                                                        this.boolFormat,
                                                        this.dowFormat,
                                                        this.dualTimeFormat,
                                                        this.dualTimeFormat };

    /**
     * Unlike the other tables, the overall applicability helper stores raw dates, times and
     * altitudes, so these Formats do all the text conversion for its seven columns.
     */
    private Format[] overallApplicabilityTabFormat = { this.dateFormat,
                                                       this.dateFormat,
                                                       this.dowFormat,
                                                       this.timeFormat,
                                                       this.timeFormat,
                                                       this.altFormat,
                                                       this.altFormat };

    /**
     * Nine widths for the nine Basic Applicability columns; the period column is the widest and
     * the Boolean columns the narrowest.
     */
    private double[]  extendedApplicabilityTabWidth = { 3, 1, 1, 1, 1, 1, 1, 2, 2 };

    /**
     * Seven equal widths, one per Overall Applicability column.
     */
    private double[]  overallApplicabilityTabWidth = { 2, 2, 2, 2, 2, 2, 2 };

    /**
     * The crossing location helper already converts every cell to text, so none of its seven
     * columns needs a Format.
     */
    private Format[] crossingLocationTabFormat = { null, null, null, null, null, null, null };

    /**
     * Seven widths for the crossing location columns, the type column being the widest.
     */
    private double[] crossingLocationTabWidth = { 1, 5, 2, 2, 2, 2, 2 };

    /**
     * The flow routing helper already converts every cell to text, so all seven Format entries are
     * null.
     */
    private Format[] flowRoutingTabFormat = { null, null, null, null, null, null, null };

    /**
     * Seven widths for routing tables; the type description column gets 6 and each identifier
     * column 2.25.
     */
    private double[] flowRoutingTabWidth = { 1, 1.5, 1.5, 6, 2.25, 2.25, 2.25 };

    /**
     * The terminal location helper writes strings only, so no Format is needed.
     */
    private Format[] terminalLocationTabFormat = { null, null, null };

    /**
     * Three widths for the separator, type and id columns of terminal location tables.
     */
    private double[] terminalLocationTabWidth = { 1, 5, 2 };


    /**
     * Stores the restriction and both tree models for later printing; nothing is printed until
     * print is called.
     */
    public RsPrintingHelper(AbstractRestriction model, GenericChmiTreeModel genericTreeModel, ChmiTreeModel<DACondition, DAConditionGroup> daTreeModel)
    {
        this.model = model;
        this.genericTreeModel = genericTreeModel;
        this.daTreeModel = daTreeModel;
        this.yesnoformat = new BooleanFormat();
        // Replaces the altitude format made at field initialization; the Format arrays built
        // before the constructor body still refer to the first instance, while direct altFormat
        // calls use this one.
        this.altFormat = new AltitudeFormat();
    }

    /**
     * Prints every state of the restriction, one after another; tab settings made here are changed
     * again by printState and the section printers.
     */
    public void print(IPrintService printService)
    {
    	printService.setTabs(new int[]{15,16}, new int[]{0,0});
    	// Each pass reads the states array from the model again, and index i picks the state whose
    	// period and contents are printed.
    	for (int i = 0; i < this.model.getStates().length; i++)
        {
    		// Every state after the first starts on a new page, so with three states the printer
    		// gets two page breaks.
    		if (i > 0)
        	{
        		printService.newPage();
        	}

        	// Empty strings are printed if no date format is set, so the period line keeps its
        	// labels.
        	String startDate = new String();
        	String endDate = new String();
        	if (dateFormat != null)
        	{
         	   startDate = this.dateFormat.format(this.model.getStates()[i].getPeriod().getStart());
         	   endDate = this.dateFormat.format(this.model.getStates()[i].getPeriod().getEnd());
        	}

            // Temporary tabs for the period line, undone by resetTabs before the state body is
            // printed.
            printService.setTabs(8);
            printService.print("Period : Start : ", 1, 0 );
            printService.print(startDate, 1, 1 );
            printService.print("End : ", 1, 0 );
            printService.print(endDate, 1, 1 );
            printService.resetTabs();
            printService.newLine();
            printService.newLine();
            // The processing kind is worked out from the restriction's class rather than from the
            // state, so all states of one restriction are printed with the same sections.
            printState(model.getStates()[i], RestrictionTypeHelper.getFlightPlanProcessing(model.getClass()), printService);
        }
    }


    /**
     * Builds the crossing-location table as data[column][row]; with two elements, column 0 holds
     * "" then "OR" and column 1 their location type names.
     */
    private Object[][] getCrossingLocationElement(CrossingLocationElement[] aCompoundElement)
    {
        // Seven columns by one row per element, matching crossingLocationTabColumnNames.
        Object[][] data = new Object[7][aCompoundElement.length];

        for (int i = 0; i < aCompoundElement.length; i++)
        {
            CrossingLocationElement aCrossingLocationElement = aCompoundElement[i];

            // The first row stays blank and later rows read "OR", showing the elements are
            // alternatives.
            data[0][i] = "";
            if (i > 0)
            {
                data[0][i] = "OR";
            }

            // The type name comes from LocationElementHelper, which derives the location type from
            // the element.
            data[1][i] =
                    LocationElementHelper.getLocationElementTypeFromElement(aCrossingLocationElement).getName();

            data[2][i] = "";
            data[3][i] = "";
            data[4][i] = "";

            // Identifier columns start at index 2; they are first set to "" so unused identifier
            // slots print blank.
            int m = 2;
            // One identifier is written per element count, moving m right each time; a count of 2
            // fills columns 2 and 3 and leaves column 4 blank.
            for (int l = 0; l < LocationElementHelper.getElementCount(aCrossingLocationElement); l++)
            {
            	// A null identifier becomes ""; otherwise its business id is shown, which means
            	// the helper is called twice for that position.
            	data[m][i] =
                        LocationElementHelper.getNthIdFromCrossingLocationElementForPrinting(l, aCrossingLocationElement) == null
                                ? "" : EnvObjectHeaderHelper.getBusinessId(LocationElementHelper.getNthIdFromCrossingLocationElementForPrinting(l, aCrossingLocationElement));
                        m++;
            }

            // Missing vertical limits leave both FL columns blank rather than formatting null.
            if (aCrossingLocationElement.getVerticalLimits() != null)
            {
                data[5][i] = this.altFormat.format(aCrossingLocationElement.getVerticalLimits().getMin());
                data[6][i] = this.altFormat.format(aCrossingLocationElement.getVerticalLimits().getMax());
            }
            else
            {
                data[5][i] = "";
                data[6][i] = "";
            }
        }

        return data;
    }


    /**
     * Builds one routing sequence table as data[column][row], with one row per routing element and
     * seven columns matching flowRoutingTabColumnNames.
     */
    private Object[][] getFlowRoutingElement(RoutingElement[] aRoutingElement)
    {
        // Seven columns by one row per routing element; an empty sequence yields seven empty
        // columns.
        Object[][] data = new Object[7][aRoutingElement.length];

        for (int k = 0; k < aRoutingElement.length; k++)
        {
            // The sequence column is 1-based: element index 0 prints as "1", index 4 as "5".
            int j = k;
            j++;
            Integer routingSeqNr = new Integer(j);
            data[0][k] = routingSeqNr.toString();

            // Missing vertical limits print as blank Low and Upp FL cells.
            if (aRoutingElement[k].getVerticalLimits() != null)
            {
                data[1][k] = this.altFormat.format(aRoutingElement[k].getVerticalLimits().getMin());
                data[2][k] = this.altFormat.format(aRoutingElement[k].getVerticalLimits().getMax());
            }
            else
            {
                data[1][k] = "";
                data[2][k] = "";
            }

            // The type column shows the routing element type description that RoutingElementHelper
            // derives from the element.
            data[3][k] =
                    RoutingElementHelper.getRoutingElementTypeFromElement(aRoutingElement[k]).getDescription();

            data[4][k] = "";
            data[5][k] = "";
            data[6][k] = "";

            // Identifiers fill columns 4, 5 and 6 in order; the blanks set above remain wherever
            // the element has fewer identifiers.
            int m = 4;

            // As in the crossing table, a null nth identifier prints blank and any other prints
            // its business id.
            for (int l = 0; l < RoutingElementHelper.getElementCount(aRoutingElement[k]); l++)
            {
                data[m][k] =
                        RoutingElementHelper.getNthIdFromRoutingElementForPrinting(l, aRoutingElement[k]) == null
                                ? "" : EnvObjectHeaderHelper.getBusinessId(RoutingElementHelper.getNthIdFromRoutingElementForPrinting(l, aRoutingElement[k]));

                        m++;
            }
        }

        return data;
    }


    /**
     * Builds the Overall Applicability table as data[column][row] from raw objects, leaving all
     * conversion to overallApplicabilityTabFormat.
     */
    private static Object[][] getRsOverallApplicabilityData(VLWeeklyDayTimeTable[] rsApplicability)
    {
        // Seven columns, one row per weekly time table.
        Object[][] data = new Object[7][rsApplicability.length];

        for (int i = 0; i < rsApplicability.length; i++)
        {
            // The time frame start and end go in as they are for the date Format to render.
            data[0][i] = rsApplicability[i].getTimeFrame().getStart();
            data[1][i] = rsApplicability[i].getTimeFrame().getEnd();
            // Only the first time pattern of each table is printed, so days and times from any
            // further patterns do not appear.
            data[2][i] = rsApplicability[i].getTimePattern()[0].getDaysOfWeek();
            data[3][i] = rsApplicability[i].getTimePattern()[0].getWef();
            data[4][i] = rsApplicability[i].getTimePattern()[0].getTil();

            // Reads the numeric flight levels so that values outside the accepted range can be
            // dropped before printing.
            AltitudeRange range = rsApplicability[i].getAltitudeRange();
            Integer min = (range != null && range.getMin() != null) ? range.getMin().getValue() : null;
            Integer max = (range != null && range.getMax() != null) ? range.getMax().getValue() : null;

            // A lower limit is kept only from 0 to 998; for example 999 or -5 prints as an empty
            // cell.
            if (min != null && (min < 0 || min >= 999))
            {
                min = null;
            }

            // An upper limit is kept only from 1 to 999; for example 0 or 1000 prints as an empty
            // cell, while 999 is shown.
            if (max != null && (max <= 0 || max > 999))
            {
                max = null;
            }

            // A kept limit stores the altitude object itself, not the int, so the altitude Format
            // in the table renders it; range cannot be null here because min or max was only set
            // from a non-null range.
            data[5][i] = min == null ? null : range.getMin();
            data[6][i] = max == null ? null : range.getMax();
        }

        return data;
    }


    /**
     * Builds the Basic Applicability table as data[column][row], turning each event time pattern
     * into special-day flags plus days and times.
     */
    private static Object[][] getRsExtendedApplicabilityData(ExtSpecialDayTimeTable[] aEventApplicabilities)
    {
        // An empty input gives a one-by-one array and the loop does not run; printState only calls
        // this when at least one event applicability exists.
        Object[][] data = aEventApplicabilities != null && aEventApplicabilities.length != 0
                          ? new Object[9][aEventApplicabilities.length] : new Object[1][1];

        for (int i = 0; i < aEventApplicabilities.length; i++)
        {
            data[0][i] = aEventApplicabilities[i].getTimeFrame();

            // Each special-day column is true when that day appears in the pattern's special-day
            // list, in the order the column headers expect.
            Boolean isDBH = containsSpecialDay(aEventApplicabilities[i].getTimePattern(), SpecialDay.DBH).booleanValue();
            Boolean isHOL = containsSpecialDay(aEventApplicabilities[i].getTimePattern(), SpecialDay.HOL).booleanValue();
            Boolean isDAH = containsSpecialDay(aEventApplicabilities[i].getTimePattern(), SpecialDay.DAH).booleanValue();
            Boolean isBFR = containsSpecialDay(aEventApplicabilities[i].getTimePattern(), SpecialDay.BFRI).booleanValue();
            // The exclude flag is taken directly from the time pattern and goes in the Ext column.
            Boolean excl = aEventApplicabilities[i].getTimePattern().getExcludeTimePattern();

            data[1][i] = isDBH;
            data[2][i] = isHOL;
            data[3][i] = isDAH;
            data[4][i] = isBFR;
            data[5][i] = excl;
            data[6][i] = aEventApplicabilities[i].getTimePattern().getDaysOfWeek();
            data[7][i] = aEventApplicabilities[i].getTimePattern().getWefTimeOfDay();
            data[8][i] = aEventApplicabilities[i].getTimePattern().getTilTimeOfDay();
        }

        return data;
    }


    /**
     * Linear search of the pattern's special days; a null pattern gives false, and a day listed
     * more than once still gives true.
     */
    private static Boolean containsSpecialDay(ExtSpecialDayPeriod array, SpecialDay element)
    {
        boolean contains = false;

        if (array != null)
        {
            // Enum constants can be compared by identity, so == is enough to find a match.
            for (SpecialDay day : array.getSpecialDays())
            {
                if (element == day)
                {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }


    /**
     * Builds a three-column terminal location table as data[column][row]: OR separator, terminal
     * type text and aerodrome business id.
     */
    private static Object[][] getTerminalLocationElement(TerminalLocationElement[] aCompoundElement)
    {
        // Three columns by one row per terminal element.
        Object[][] data = new Object[3][aCompoundElement.length];

        for (int i = 0; i < aCompoundElement.length; i++)
        {
            TerminalLocationElement aTerminalLocationElement = aCompoundElement[i];

            // The first row has an empty separator and each later row reads "OR".
            data[0][i] = "";
            if (i > 0)
            {
                data[0][i] = "OR";
            }

            data[1][i] = aTerminalLocationElement.getType().toString();
            // The id is not checked for null here, unlike the crossing and routing helpers.
            data[2][i] = EnvObjectHeaderHelper.getBusinessId(aTerminalLocationElement.getId());
        }

        return data;
    }


    /**
     * Prints a "Flow Routings" heading, then one numbered heading and one table per routing
     * sequence.
     */
    private void printFlowRouting(RoutingSequence[] routingSequence, IPrintService printService)
    {
        // Tab stops shared by the routing section; later sections set their own.
        printService.setTabs(new int[]{30,31}, new int[]{0,0});
        printService.print("Flow Routings", 1, 0 );
        printService.newLine();

        // Sequences are numbered from 1, so index 0 prints "Routing Seq No : 1".
        for (int i = 0; i < routingSequence.length; i++)
        {
            printService.print("Routing Seq No : ", 0, 0 );
            int j = i;
            j++;
            Integer seq = new Integer(j);
            printService.print(seq.toString(), 0, 1 );
            printService.newLine();

            RoutingElement[] aRoutingElement = routingSequence[i].getElements();

            // The column-major array from getFlowRoutingElement is paired with the routing header,
            // Format and width arrays, which must all have seven entries.
            printService.print(getFlowRoutingElement(aRoutingElement), this.flowRoutingTabColumnNames, this.flowRoutingTabFormat, this.flowRoutingTabWidth, 0);
            printService.newLine();
        }
    }


    /**
     * Prints each location condition element with its label, reference flag and table, putting the
     * element's logical operand before every label after the first.
     */
    private void printLocation(LocationConditionGroupElement[] locationConditionGroupElement, IPrintService printService)
    {
        printService.setTabs(new int[]{30,31}, new int[]{0,0});

        // The three instanceof checks are independent ifs, not else-ifs, so an element prints one
        // block for each subtype it matches.
        for (int i = 0; i < locationConditionGroupElement.length; i++)
        {
            // Crossing elements print their crossing location list as a crossing table.
            if (locationConditionGroupElement[i] instanceof LocationConditionGroupElementCrossing)
            {
                // From the second element on, the logical operand joins this element to the
                // previous one, and the label follows it on the same line.
                if (i > 0)
                {
                    printService.print(EnumFormats.LOGICAL_OPERAND_FORMAT.format(locationConditionGroupElement[i].getOperand()),
                                   0, 0);

                    printService.print("Crossing :", 0, 1);
                    printService.newLine();
                }
                else
                {
                    printService.print("Crossing :", 0, 0);
                    printService.newLine();
                }

                printService.print("Reference Location :", 0, 0);
                // The reference location flag is boxed and formatted as yes or no.
                printService.print(this.yesnoformat.format(Boolean.valueOf(locationConditionGroupElement[i].getReferenceLocation())),
                                   0, 1);
                printService.newLine();

                // The cast is safe because the instanceof check above has already succeeded.
                CrossingLocationElement[] aCompoundElement =
                    ((LocationConditionGroupElementCrossing)locationConditionGroupElement[i]).getCrossingLocation();

                printService.print(this.getCrossingLocationElement(aCompoundElement), this.crossingLocationTabColumnNames, this.crossingLocationTabFormat, this.crossingLocationTabWidth, 0);
                printService.newLine();
            }


            // Departing elements get their terminal location list through the terminal element
            // type and print it as a terminal table.
            if (locationConditionGroupElement[i] instanceof LocationConditionGroupElementTerminalDeparting)
            {
                if (i > 0)
                {
                    printService.print(EnumFormats.LOGICAL_OPERAND_FORMAT.format(locationConditionGroupElement[i].getOperand()),
                                   0, 0);

                    printService.print("Departing :", 0, 1);
                    printService.newLine();
                }
                else
                {
                    printService.print("Departing :", 0, 0);
                    printService.newLine();
                }

                printService.print("Reference Location :", 0, 0);
                printService.print(this.yesnoformat.format(Boolean.valueOf(locationConditionGroupElement[i].getReferenceLocation())),
                                   0, 1);
                printService.newLine();

                // Departing and arriving elements are both cast to the terminal element type to
                // read the terminal location list.
                TerminalLocationElement[] aCompoundElement =
                    ((LocationConditionGroupElementTerminal)locationConditionGroupElement[i]).getTerminalLocation();

                printService.print(getTerminalLocationElement(aCompoundElement), this.terminalLocationTabColumnNames, this.terminalLocationTabFormat, this.terminalLocationTabWidth, 0);
                printService.newLine();
            }


            // Arriving elements follow the same layout as departing ones, differing only in the
            // label.
            if (locationConditionGroupElement[i] instanceof LocationConditionGroupElementTerminalArriving)
            {
                if (i > 0)
                {
                    printService.print(EnumFormats.LOGICAL_OPERAND_FORMAT.format(locationConditionGroupElement[i].getOperand()),
                                   0, 0);

                    printService.print("Arriving :", 0, 1);
                    printService.newLine();
                }
                else
                {
                    printService.print("Arriving :", 0, 0);
                    printService.newLine();
                }

                printService.print("Reference Location :", 0, 0);
                printService.print(this.yesnoformat.format(Boolean.valueOf(locationConditionGroupElement[i].getReferenceLocation())),
                                   0, 1);
                printService.newLine();

                TerminalLocationElement[] aCompoundElement =
                    ((LocationConditionGroupElementTerminal)locationConditionGroupElement[i]).getTerminalLocation();

                printService.print(getTerminalLocationElement(aCompoundElement), this.terminalLocationTabColumnNames, this.terminalLocationTabFormat, this.terminalLocationTabWidth, 0);
                printService.newLine();
            }
        }
    }


    /**
     * Prints one state's sections, with rsType picking which ones appear and which subtype the
     * state is cast to; a state whose class does not match its kind fails with ClassCastException.
     */
    private void printState(AbstractRestrictionState state, FlightPlanProcessing rsType, IPrintService printService)
    {
        // Resets tab stops for label and value printing, as print changed them for the period
        // line.
        printService.setTabs(new int[]{30,31}, new int[]{0,0});

        // Hard/soft classification and the raw vertical limit reference name appear only for HS
        // restrictions.
        if (rsType == FlightPlanProcessing.HS)
        {
            String classification = null;
            printService.print("Classification : ", 0, 0);

            // H prints HARD and S prints SOFT; any other value leaves classification null, which
            // is passed to print as it is.
            switch (((HSRestrictionState)state).getHSClassification())
            {
                case H:
                {
                    classification = "HARD";
                    break;
                }

                case S:
                {
                    classification = "SOFT";
                    break;
                }

                default:
                   break;
            }

            // The classification value is printed after the label even when no case matched.
            printService.print(classification, 0, 1);
            printService.newLine();

            // The enum constant's name is printed only when a reference is set; a second,
            // formatted line for the same reference follows further down.
            if (((HSRestrictionState)state).getVerticalLimitReference() != null)
            {
                printService.print("Vertical Limit Reference Type : ", 0, 0);
                printService.print((((HSRestrictionState)state).getVerticalLimitReference().name()));
                printService.newLine();
            }
        }

        // The goal is split by StringUtil with a width of 50 and a space delimiter; the first
        // piece gets the label and each later piece gets an empty label, so the text stays lined
        // up.
        String[] toBePrinted = StringUtil.wordWrapSplit(state.getOperationalGoal(), 50, " ");
        for(int i=0; i<toBePrinted.length; i++){
            printService.print(i==0?"Operational Goal : ":"", 0, 0 );
            printService.print(toBePrinted[i], 0, 1 );
            printService.newLine();
        }


        // Textual descriptions are printed only for these five kinds, split and aligned in the
        // same way as the operational goal.
        if (rsType == FlightPlanProcessing.HS || rsType == FlightPlanProcessing.PT || rsType == FlightPlanProcessing.AF ||
                        rsType == FlightPlanProcessing.SC || rsType == FlightPlanProcessing.T)
        {
        	String[] textDescSplitted = StringUtil.wordWrapSplit(state.getTextualDescription(), 50, " ");
        	for(int i=0; i<textDescSplitted.length; i++){
        		printService.print(i==0?"Textual Description : ":"", 0, 0 );
        		printService.print(textDescSplitted[i], 0, 1 );
        		printService.newLine();
        	}
        }


        // Every state prints its B2B export flag, whatever its kind.
        printService.print("B2B export : ", 0, 0);
        printService.print(this.yesnoformat.format(Boolean.valueOf(state.getExternallyAvailable())),0, 1);
        printService.newLine();

        // Airborne Only appears only for PT restrictions.
        if (rsType == FlightPlanProcessing.PT)
        {
            printService.print("Airborne Only :", 0, 0);
            printService.print(this.yesnoformat.format(Boolean.valueOf(state.getAirborneOnly())), 0, 1);
            printService.newLine();
        }

        // The enabled line is left out when no enabled value is set.
        if (state.getEnabled() != null)
        {
            printService.print("Enabled : ", 0, 0);

            String enabled = EnumFormats.RS_ENABLED_FORMAT.format(state.getEnabled());

            printService.print(enabled, 0, 1);
            printService.newLine();
        }

        // Unlike the earlier check, this line is printed for every HS state and passes the
        // reference through the format even when it is null.
        if (rsType == FlightPlanProcessing.HS)
        {
            printService.print("Vertical Limits Reference : ", 0, 0);

            String verticalLimitsReference =
                                       EnumFormats.VERTICAL_LIMIT_REFERENCE_FORMAT.format(((HSRestrictionState)state).getVerticalLimitReference());

            printService.print(verticalLimitsReference, 0, 1);
            printService.newLine();
        }

        // Stays empty when no mapping below matches, so the Restriction Type label is then
        // followed by a blank value.
        String type = "";

        printService.print("Restriction Type : ", 0, 0);

        // D and F kinds describe their restriction type as a permission: F prints "Not Allowed"
        // and M prints "Allowed".
        if (rsType == FlightPlanProcessing.D || rsType == FlightPlanProcessing.F)
        {
            if (state.getRestrictionType() == RestrictionType.F)

                type = "Not Allowed";

            if (state.getRestrictionType() == RestrictionType.M)

                type = "Allowed";
        }
        else
        {
            // Every other kind maps F, M, C, A and D to their own wording; any other restriction
            // type prints blank.
            if (state.getRestrictionType() == RestrictionType.F)

                type = "Forbidden";

            if (state.getRestrictionType() == RestrictionType.M)

                type = "Mandatory";

            if (state.getRestrictionType() == RestrictionType.C)

                type = "Closed For Cruising";

            if (state.getRestrictionType() == RestrictionType.A)

                type = "Allowed";

            if (state.getRestrictionType() == RestrictionType.D)

                type = "Forbidden for DCT";
        }

        printService.print(type, 0, 1);

        // SSR code restrictions leave out the during-basic-applicability flag; the newline moves
        // inside the check so the layout stays the same for the other kinds.
        if (rsType != FlightPlanProcessing.SC)
        {
            printService.newLine();
            printService.print("Restriction Applicable during Basic Applicability : ", 0, 0);
            printService.print(this.yesnoformat.format(Boolean.valueOf(state.getDuringApplicability())), 0, 1);
        }

        printService.newLine();

        // The event applicabilities array is read without a null check, and its length decides
        // between the table and the "No Basic Applicability" line.
        ExtSpecialDayTimeTable[] eventApplicabilities = state.getEventApplicabilities();

        // Only a non-empty array reaches getRsExtendedApplicabilityData, so the nine-column shape
        // always applies.
        if (eventApplicabilities.length > 0)
        {
            printService.newLine();
            printService.print("Basic Applicability", 1, 0);

            printService.print(getRsExtendedApplicabilityData(eventApplicabilities), this.extendedApplicabilityTabColumnNames, this.extendedApplicabilityTabFormat, this.extendedApplicabilityTabWidth, 0);
            printService.newLine();
        }
        else
        {
            printService.newLine();
            printService.print("No Basic Applicability for this Restriction");
            printService.newLine();
        }

        printService.newLine();

        // SSR code restrictions have no Overall Applicability section; every other kind prints
        // either the table or a no-data line.
        if (rsType != FlightPlanProcessing.SC)
        {
            if (state.getApplicabilities().length > 0)
            {
                printService.newLine();
                printService.print("Overall Applicability", 1, 0);

                VLWeeklyDayTimeTable[] rsApplicability = state.getApplicabilities();
                printService.print(getRsOverallApplicabilityData(rsApplicability), this.overallApplicabilityTabColumnNames, this.overallApplicabilityTabFormat, this.overallApplicabilityTabWidth, 0);
                printService.newLine();
            }
            else
            {
                printService.newLine();
                printService.print("No Overall Applicability for this Restriction");
                printService.newLine();
            }

            printService.newLine();
        }

        // HS and PT states share the HSPT state type, which supplies routing and the flow
        // condition printed below.
        if (rsType == FlightPlanProcessing.HS || rsType == FlightPlanProcessing.PT)
        {
            printService.newLine();
            // Cast once so both HS and PT branches can read routing and condition; an HS state is
            // then narrowed further.
            HSPTRestrictionState hsptRestrictionState = (HSPTRestrictionState)state;

            if (rsType == FlightPlanProcessing.HS)
            {
                HSRestrictionState hsRestrictionState = (HSRestrictionState)hsptRestrictionState;

                // The FRA flag prints yes only when it is set and true; an unset flag prints no.
                printService.print("FRA Arrival / Departure : ", 0, 1);
                printService.print(this.yesnoformat.format(Boolean.valueOf(!hsRestrictionState.isFraArrivalDepartureNull() && hsRestrictionState.getFraArrivalDeparture())), 0, 1);
                printService.newLine();

                // The FRA generation line appears only when FRA arrival/departure is yes, and it
                // too treats an unset value as no.
                if (!hsRestrictionState.isFraArrivalDepartureNull() && hsRestrictionState.getFraArrivalDeparture())
                {
                    printService.print("Enable FRA Restriction Generation : ", 0, 1);
                    printService.print(this.yesnoformat.format(Boolean.valueOf(!hsRestrictionState.isEnableFraPointGenerationNull() && hsRestrictionState.getEnableFraPointGeneration())), 0, 1);
                    printService.newLine();
                }
            }

            // Dependent applicability is printed before routing for both HS and PT.
            printDependentApplicability(printService, state);

            printService.newLine();

            // A missing routing prints a single message instead of the sequence tables.
            if (hsptRestrictionState.getRouting() != null)
           {
               RoutingSequence[] routingSequence = hsptRestrictionState.getRouting().getSequences();
               printFlowRouting(routingSequence, printService);
            }
            else
            {
                printService.print("No Flow Routings for this Restriction");
                printService.newLine();
            }

            // printFlowCondition handles a null condition itself by printing a no-data line.
            printFlowCondition(printService, hsptRestrictionState.getCondition());

            // Within this block only HS and PT reach here, so the flight property condition is
            // printed for both.
            if (rsType == FlightPlanProcessing.HS || rsType == FlightPlanProcessing.PT || rsType == FlightPlanProcessing.T)
            {
                printService.newLine();
                printService.print("Flight Property Condition : ", 1, 0);
                printService.newLine();

                // A null condition prints N/A; otherwise the generic tree model prints the inner
                // condition tree.
                RestrictionHSPTFlowCondition restrictionHSFlowCondition = hsptRestrictionState.getCondition();

                if (restrictionHSFlowCondition == null)
                {
                    printService.print("N/A", 0, 1);
                    printService.newLine();
                }
                else
                {
                    printService.newLine();
                    printService.print("Conditions : ", 0, 0);

                    // The tree is read again through the state, the same object that was
                    // null-checked above.
                    genericTreeModel.print(printService, hsptRestrictionState.getCondition().getCondition());
                    printService.newLine();
                }
            }
        }

        // SSR code restrictions print code usage, codes, flow condition and exit destinations.
        if (rsType == FlightPlanProcessing.SC)
        {
            SsrRestrictionState ssrRestrictionState = (SsrRestrictionState)state;

            // Usage and priority are printed only when a code definition exists.
            if (ssrRestrictionState.getSsrCodeDefinition() != null)
            {
                printService.print("SSR Code Usage : ", 0, 0);

                printService.print(EnumFormats.SSR_CODE_USAGE_FORMAT.format
                                              (ssrRestrictionState.getSsrCodeDefinition().getUsage()),
                                   0, 1);
                printService.newLine();

                // A priority of 0 is left out, so only non-zero priorities are printed.
                if (ssrRestrictionState.getSsrCodeDefinition().getPriority() != 0)
                {
                    printService.print("SSR Code Priority : ", 0, 0);
                    printService.print(String.valueOf(ssrRestrictionState.getSsrCodeDefinition().getPriority()), 0, 1);
                    printService.newLine();
                }
            }

            printService.newLine();

            SsrCodeDefinition codeDef = ssrRestrictionState.getSsrCodeDefinition();

            // The range table is printed only when the definition exists and has at least one
            // range; otherwise a no-ranges line is printed.
            if (codeDef != null && codeDef.getCodeList().length > 0)
            {
                printService.print("SSR Codes : ", 0, 0);

                SsrCodeRange[] codeList = ssrRestrictionState.getSsrCodeDefinition().getCodeList();
                printService.print(getSsrCodeRangeData(codeList), this.ssrCodeRangeTabColumnNames, this.ssrCodeRangeTabFormat, this.ssrCodeRangeTabWidth, 0);
                printService.newLine();
            }
            else
            {
                printService.newLine();
                printService.print("No SSR Code Ranges defined.");
                printService.newLine();
            }


            // printExitDestinations treats a null condition as having no exit destinations.
            printFlowCondition(printService, ssrRestrictionState.getCondition());

            // Exit destinations come from the same flow condition, so a null condition prints "no
            // Exit Destinations".
            printExitDestinations(printService, ssrRestrictionState.getCondition());
        }


        // Error management states are printed entirely by printErrorManagement.
        if (rsType == FlightPlanProcessing.EM)
        {
            printErrorManagement(printService, (ErrorManagementRestrictionState) state);
        }


        // Aerodrome flight rule states print a Flow Conditions heading and, when a terminal type
        // is set, that type followed by the aerodrome's business id.
        if (rsType == FlightPlanProcessing.AF)
        {
            AerodromeFlightRuleRestrictionState aerodromeFlightRuleRestrictionState =
                (AerodromeFlightRuleRestrictionState)state;

            printService.newLine();
            printService.print("Flow Conditions", 1, 0);
            printService.newLine();

            // The condition is read without a null check; only the terminal type decides whether
            // the aerodrome line appears.
            if (aerodromeFlightRuleRestrictionState.getCondition().getTerminalType() != null)
            {
                printService.print(aerodromeFlightRuleRestrictionState.getCondition().getTerminalType().toString(),
                                   0, 0);

                printService.print(EnvObjectHeaderHelper.getBusinessId
                                   (aerodromeFlightRuleRestrictionState.getCondition().getAerodrome()),
                           0, 1);

                printService.newLine();
            }

            printService.newLine();
        }

        // D and F both use the DCT limit state; they differ in how routing is shown, then share
        // the Flow Conditions section.
        if (rsType == FlightPlanProcessing.D || rsType == FlightPlanProcessing.F)
        {
            // The FRA DCT limit state is cast further below, so it must also be a DCT limit state.
            DctLimitRestrictionState dctLimitRestrictionState = (DctLimitRestrictionState)state;

            if (rsType == FlightPlanProcessing.D)
            {
	            if (dctLimitRestrictionState.getRouting() != null)
	            {
	                RoutingSequence[] routingSequence = dctLimitRestrictionState.getRouting().getSequences();
	                printFlowRouting(routingSequence, printService);
	            }
	            else
	            {
	                printService.print("No Flow Routings for this Restriction");
	                printService.newLine();
	            }
            }
            else
           	if (rsType == FlightPlanProcessing.F)
           	{
                // F restrictions sort their routing sequences into point lists and non-point
                // sequences, then print each group separately.
                FraDctLimitRestrictionState fraDctLimitRestrictionState =
                    (FraDctLimitRestrictionState)state;

                // The two point lists and the sequence list are filled by a single pass over the
                // routing sequences.
                List<RoutingElementPoint> intermediatePoints = new ArrayList<RoutingElementPoint>();
                List<RoutingElementPoint> entryExitPoints = new ArrayList<RoutingElementPoint>();
                List<RoutingSequence> routingSequencesNoPoints = new ArrayList<RoutingSequence>();

                // With no routing, all three lists stay empty and each group prints its no-data
                // line.
                if (fraDctLimitRestrictionState.getRouting() != null)
                {
                    for (int i = 0; i < fraDctLimitRestrictionState.getRouting().getSequences().length; i++)
                    {
                        RoutingSequence sequence =
                            fraDctLimitRestrictionState.getRouting().getSequences()[i];

                        // Only the first element of each sequence decides its group, and it is
                        // read without checking that the sequence has elements.
                        if (sequence.getElements()[0] instanceof RoutingElementPoint)
                        {
                            if (((RoutingElementPoint)sequence.getElements()[0]).getFraType() == FraPointType.I)
                            {
                                intermediatePoints.add(((RoutingElementPoint)sequence.getElements()[0]));
                            }
                            else
                            {
                                entryExitPoints.add(((RoutingElementPoint)sequence.getElements()[0]));
                            }
                        }
                        else
                        {
                            // Sequences that do not start with a point are printed as ordinary
                            // flow routings, keeping their relative order.
                            routingSequencesNoPoints.add(fraDctLimitRestrictionState.getRouting().getSequences()[i]);
                        }
                    }
                }

                // The list is copied into an array because printFlowRouting takes an array; its
                // sequence numbers count only these sequences, starting at 1.
                if (routingSequencesNoPoints.size() > 0)
                {
                    RoutingSequence[] array = new RoutingSequence[routingSequencesNoPoints.size()];
                    routingSequencesNoPoints.toArray(array);
                    printFlowRouting(array, printService);
                }
                else
                {
                    printService.print("No Flow Routings");
                    printService.newLine();
                }

                printService.newLine();
                printService.newLine();

                // The intermediate points table has three columns: id, lower FL and upper FL.
                if (intermediatePoints.size() > 0)
                {
                    printService.print("FRA Intermediate Point(s) : ", 0, 0);
                    printService.print(getIntermediatePointsData(intermediatePoints), this.intermediatePointsTabColumnNames, this.intermediatePointsTabFormat, this.intermediatePointsTabWidth, 0);
                    printService.newLine();
                }
                else
                {
                    printService.newLine();
                    printService.print("No FRA Intermediate Points");
                    printService.newLine();
                }


                // The entry/exit table adds the FRA type column, formatted by the FRA point type
                // format.
                if (entryExitPoints.size() > 0)
                {
                    printService.print("FRA Entry/Exit Point(s) : ", 0, 0);
                    printService.print(getEntryExitPointsData(entryExitPoints), this.entryExitPointsTabColumnNames, this.entryExitPointsTabFormat, this.entryExitPointsTabWidth, 0);
                    printService.newLine();
                }
                else
                {
                    printService.newLine();
                    printService.print("No FRA Entry/Exit Points");
                    printService.newLine();
                }
 	        }

            // The Flow Conditions section for D and F is printed only when the state has a
            // condition.
            if (dctLimitRestrictionState.getCondition() != null)
            {
	            printService.newLine();
	            printService.print("Flow Conditions", 1, 0);
	            printService.newLine();

	            // getLocationType maps the condition subclass to a location type and throws
	            // IllegalArgumentException for any other subclass.
	            LocationType dctType =
	                RsPrintingHelper.getLocationType(dctLimitRestrictionState.getCondition());
	            printService.print(EnumFormats.LOCATION_TYPE_FORMAT.format(dctType),
	                               0, 0);

	            // A crossing condition prints its airspace business id, or "?" when none is set,
	            // followed by its vertical limits.
	            if (dctType == LocationType.CROSSING)
	            {
	                if (((RestrictionDctFlowConditionCrossing)
	                         dctLimitRestrictionState.getCondition()).getAirspaceId() != null)
	                {
	                    printService.print
	                    (EnvObjectHeaderHelper.getBusinessId
	                    (((RestrictionDctFlowConditionCrossing)
	                            dctLimitRestrictionState.getCondition()).getAirspaceId()),
	                            0, 1);
	                }
	                else
	                {
	                    // A question mark stands in for a missing airspace, keeping the value
	                    // column filled.
	                    printService.print("?", 0, 1);
	                }

	                printService.newLine();

	                // Limits print as maximum then minimum; missing limits print as DEFAULT.
	                if (((RestrictionDctFlowConditionCrossing)
	                         dctLimitRestrictionState.getCondition()).getVerticalLimits() != null)
	                {
	                    printService.print("Vertical Limits MAX (FL) : ", 0, 0);

	                    printService.print(this.altFormat.format(((RestrictionDctFlowConditionCrossing)
	                                                                 dctLimitRestrictionState.getCondition()).getVerticalLimits().getMax()),
	                                0, 1);
	                    printService.newLine();

	                    printService.print("Vertical Limits MNM (FL) : ",
	                                       0, 0);

	                    printService.print(this.altFormat.format(((RestrictionDctFlowConditionCrossing)
	                                                                 dctLimitRestrictionState.getCondition()).getVerticalLimits().getMin()),
	                                       0, 1);
	                    printService.newLine();
	                }
	                else
	                {
	                    printService.print("Vertical Limits : ", 0, 0);
	                    printService.print("DEFAULT", 0, 1);
	                    printService.newLine();
	                }
	            }
	            else
	            if (dctType == LocationType.CROSSING_BORDER)
	            {
	                // Crossing-border conditions have no single identifier, so a space fills the
	                // value column after the type label.
	                printService.print(" ", 0, 1);
	                printService.newLine();

	                if (((RestrictionDctFlowConditionCrossingBorder)
	                        dctLimitRestrictionState.getCondition()).getVerticalLimits()
	                        != null)
	                {
	                    printService.print("Vertical Limits MAX (FL) : ", 0, 0);

	                    printService.print(this.altFormat.format(((RestrictionDctFlowConditionCrossingBorder)
	                                                                 dctLimitRestrictionState.getCondition())
	                                                                  .getVerticalLimits().getMax()),
	                                       0, 1);
	                    printService.newLine();

	                    printService.print("Vertical Limits MNM (FL) : ", 0, 0);

	                    printService.print(this.altFormat.format(((RestrictionDctFlowConditionCrossingBorder)
	                                                                 dctLimitRestrictionState.getCondition())
	                                                                  .getVerticalLimits().getMin()),
	                                       0, 1);
	                    printService.newLine();
	                }
	                else
	                {
	                    printService.print("Vertical Limits : ", 0, 0);
	                    printService.print("DEFAULT", 0, 1);
	                    printService.newLine();
	                }
	            }
	            else
	            if (dctType == LocationType.TERMINAL_ARRIVING)
	            {
	                // Terminal conditions print their aerodrome business id, or "?" when none is
	                // set, and have no vertical limits.
	                if (((RestrictionDctFlowConditionTerminalArriving)
	                         dctLimitRestrictionState.getCondition()).getAerodromeId() != null)
	                {
	                    printService.print(EnvObjectHeaderHelper.getBusinessId
	                                           (((RestrictionDctFlowConditionTerminalArriving)
	                                                 dctLimitRestrictionState.getCondition()).getAerodromeId()),
	                                       0, 1);
	                }
	                else
	                {
	                    printService.print("?", 0, 1);
	                }
	            }
	            else
	            if (dctType == LocationType.TERMINAL_DEPARTING)
	            {
	                // Departing conditions are handled in the same way as arriving ones.
	                if (((RestrictionDctFlowConditionTerminalDeparting)
	                         dctLimitRestrictionState.getCondition()).getAerodromeId() != null)
	                {
	                    printService.print(EnvObjectHeaderHelper.getBusinessId
	                                           (((RestrictionDctFlowConditionTerminalDeparting)
	                                                 dctLimitRestrictionState.getCondition()).getAerodromeId()),
	                                       0, 1);
	                }
	                else
	                {
	                    printService.print("?", 0, 1);
	                }
	            }

	            printService.newLine();
	            // Exclude Military Flights prints yes exactly when the flow condition has an inner
	            // condition; the condition's contents are not printed here.
	            String exclMilFlightsYesNo =
	                this.yesnoformat.format(Boolean.valueOf(dctLimitRestrictionState.getCondition().getCondition() != null));
	            printService.print("Exclude Military Flights : ", 0, 0);
	            printService.print(exclMilFlightsYesNo, 0, 1);
	            printService.newLine();

	            // Only crossing-border conditions list the airspace border pairs, as a table or a
	            // no-borders line.
	            if (dctType == LocationType.CROSSING_BORDER)
	            {
	                printService.newLine();

	                // An empty border id array prints "no Airspace Borders" instead of an empty
	                // table.
	                if (((RestrictionDctFlowConditionCrossingBorder)
	                        dctLimitRestrictionState.getCondition()).getCrossingBorderAirspaceIds().length > 0)
	                {
	                    printService.print("Airspace Border(s) : ", 0, 0);

	                    CrossingBorderAirspaceId[] airspaceBorders =
	                    		((RestrictionDctFlowConditionCrossingBorder)
	 	                        dctLimitRestrictionState.getCondition()).getCrossingBorderAirspaceIds();

	                    printService.print(getAirspaceBorderData(airspaceBorders), this.airspaceBordersTabColumnNames, this.airspaceBordersTabFormat, this.airspaceBordersTabWidth, 0);
	                    printService.newLine();
	                }
	                else
	                {
	                    printService.newLine();
	                    printService.print("no Airspace Borders");
	                    printService.newLine();
	                }
	            }

	            // Every D or F state with a condition ends its section with the DCT distance line.
	            printService.print("DCT Distance Limitation : ", 0, 0);

	            // A set limit prints with " NM" appended, so 50 prints as "50 NM"; an unset limit
	            // prints N/A.
	            if (dctLimitRestrictionState.getCondition().isDctLimitNull() == false)
	            {
	                printService.print(dctLimitRestrictionState.getCondition().getDctLimit() + " NM",
	                                   0, 1);
	            }
	            else
	            {
	                printService.print("N/A", 0, 1);
	            }
            }
        }

        // Terminal procedure states print routing, then the terminal type and aerodrome, then
        // their generic condition tree on a new page.
        if (rsType == FlightPlanProcessing.T)
        {
            TpAircraftTypeRestrictionState tpAircraftTypeRestrictionState =
                (TpAircraftTypeRestrictionState)state;

            if (tpAircraftTypeRestrictionState.getRouting() != null)
            {
                RoutingSequence[] routingSequence = tpAircraftTypeRestrictionState.getRouting().getSequences();
                printFlowRouting(routingSequence, printService);
            }
            else
            {
                printService.print("No Flow Routings for this Restriction");
                printService.newLine();
            }

            printService.newLine();
            printService.print("Flow Conditions", 1, 0);
            printService.newLine();

            // The condition is read without a null check; a null terminal type leaves out the
            // terminal line.
            if (tpAircraftTypeRestrictionState.getCondition().getTerminalType() != null)
            {
                printService.print(tpAircraftTypeRestrictionState.getCondition().getTerminalType().toString(),
                               0, 0);

                // A missing aerodrome prints "?" next to the terminal type.
                if (tpAircraftTypeRestrictionState.getCondition().getAerodrome() != null)
                {
                    printService.print(EnvObjectHeaderHelper.getBusinessId
                                       (tpAircraftTypeRestrictionState.getCondition().getAerodrome()),
                                   0, 1);
                }
                else
                {
                    printService.print("?", 0, 1);
                }

                printService.newLine();
            }

            // printGenericConditions starts a new page before the tree.
            printGenericConditions(printService, tpAircraftTypeRestrictionState.getCondition().getCondition());
        }
    }

    /**
     * Prints an error management state as generic conditions, flow condition, exit destinations,
     * an optional priority and, for RE restrictions, their replace actions.
     */
    private void printErrorManagement(IPrintService printService, ErrorManagementRestrictionState state)
    {
        // The flow condition is read without a null check here, while printFlowCondition and
        // printExitDestinations check it themselves.
        printGenericConditions(printService, state.getFlowCondition().getCondition());
        printFlowCondition(printService, state.getFlowCondition());
        printExitDestinations(printService, state.getFlowCondition());

        // Priority is printed only when a value is stored.
        if (!state.isPriorityNull())
        {
            printService.print("Priority: ", 0, 0);
            printService.print(String.valueOf(state.getPriority()));
            printService.newLine();
        }
        
        // Replace actions appear only for the RE restriction type.
        if (state.getRestrictionType() == RestrictionType.RE)
        {
            printService.print("Replace Actions", 1);
            printService.newLine();
            
            // An empty replace action array prints "None".
            if (state.getReplaceActions().length == 0)
            {
                printService.print("None", 0, 0);
            }
            
            else
            {
                // Each action prints its from and to values in sequence with no newline between
                // actions.
                for (EMReplaceAction replaceAction: state.getReplaceActions())
                {
                    printService.print("From: ");
                    printService.print(replaceAction.getFrom());
                    printService.print("  To: ");
                    printService.print(replaceAction.getTo());
                }
            }
        }
    }

    
    /**
     * Always starts a new page before the Conditions heading, so every call adds a page break.
     */
    private void printGenericConditions(IPrintService printService, Condition condition)
    {
        // The page break keeps the condition tree separate from the section before it.
        printService.newPage();
        printService.print("Conditions", 1);
        printService.newLine();
        genericTreeModel.print(printService, condition);
    }


    /**
     * Prints the included location condition group of a flow condition, or a single line when the
     * condition is null.
     */
    private void printFlowCondition(IPrintService printService, RestrictionHSPTFlowCondition flowCondition)
    {
        // A null condition prints a message and adds no page break.
        if (flowCondition == null)
        {
            printService.print("No Flow Conditions Group for this Restriction");
            printService.newLine();
        }
        else
        {
            // A present condition starts on a new page with its heading.
            printService.newPage();
            printService.print("Flow Conditions Group", 1, 0);
            printService.newLine();

            printService.print("Included Location Condition : ", 0, 0);

            // A missing included location prints N/A; otherwise its elements are printed by
            // printLocation.
            if (flowCondition.getIncludedLocation() == null)
            {
                printService.print("N/A", 0, 1);
                printService.newLine();
            }
            else
            {
                printService.newLine();

                LocationConditionGroupElement[] locationConditionGroupElement =
                    flowCondition.getIncludedLocation().getElements();
                printLocation(locationConditionGroupElement, printService);
            }

            // After the included location comes another page break and a Second Location Condition
            // heading; no second location content is printed under it.
            printService.newPage();
            printService.print("Second Location Condition : ", 1, 0);
            printService.newLine();
        }
    }


    /**
     * Prints the exit airspaces of a flow condition as an OR-separated table, or a single line
     * when there are none.
     */
    private void printExitDestinations(IPrintService printService, RestrictionHSPTFlowCondition flowCondition)
    {
        // Null condition, null array and empty array all print "no Exit Destinations".
        if (flowCondition == null || flowCondition.getExitDestinations() == null || flowCondition.getExitDestinations().length <= 0)
        {
            printService.newLine();
            printService.print("no Exit Destinations");
            printService.newLine();
        }
        else
        {
            // The heading is followed directly by the two-column table from
            // getExitDestinationData.
            printService.print("Exit Only To : ", 1, 0);

            EnvObjectHeader[] airspaces = flowCondition.getExitDestinations();
            printService.print(getExitDestinationData(airspaces), this.exitDestinationsTabColumnNames, this.exitDestinationsTabFormat, this.exitDestinationsTabWidth, 0);
            printService.newLine();
        }
    }


    /**
     * Builds a two-column table of from and to airspace business ids, one row per border pair.
     */
    private static Object[][] getAirspaceBorderData(CrossingBorderAirspaceId[] airspaceBorders)
    {
        Object[][] data = null;

        data = new Object[2][airspaceBorders.length];

        for (int i = 0; i < airspaceBorders.length; i++)
        {
            // Each side of a pair is checked on its own, so a pair with only a target airspace
            // prints a blank From cell.
            if (airspaceBorders[i].getFromAirspaceId() != null)
            {
                data[0][i] =
                    EnvObjectHeaderHelper.getBusinessId(airspaceBorders[i].getFromAirspaceId());
            }
	        else
            {
                data[0][i] = "";
            }

            if (airspaceBorders[i].getToAirspaceId() != null)
            {
                data[1][i] =
                    EnvObjectHeaderHelper.getBusinessId(airspaceBorders[i].getToAirspaceId());
            }
			else
            {
                data[1][i] = "";
            }
        }

        return data;
    }


    /**
     * Builds a two-column table of the raw lower and upper code of each range; both columns have
     * null Formats.
     */
    private static Object[][] getSsrCodeRangeData(SsrCodeRange[] codeRange)
    {
        Object[][] data = null;

        data = new Object[2][codeRange.length];

        for (int i = 0; i < codeRange.length; i++)
        {
            // Bounds are stored as returned by the range, without conversion to text.
            data[0][i] = codeRange[i].getLower();
            data[1][i] = codeRange[i].getUpper();
        }

        return data;
    }


    /**
     * Builds a two-column table with an OR separator and the business id of each exit airspace.
     */
    private static Object[][] getExitDestinationData(EnvObjectHeader[] exitDestinations)
    {
        Object[][] data = null;

        data = new Object[2][exitDestinations.length];

        for (int i = 0; i < exitDestinations.length; i++)
        {
            // The first row's separator is empty and later rows read "OR", so three airspaces
            // print "", "OR", "OR".
            if (i == 0)
            {
                data[0][i] = "";
            }
	        else
            {
                data[0][i] = "OR";
            }

            // A null entry in the array prints as a blank airspace cell.
            if (exitDestinations[i] != null)
            {
                data[1][i] =
                    EnvObjectHeaderHelper.getBusinessId(exitDestinations[i]);
            }
			else
            {
                data[1][i] = "";
            }
        }

        return data;
    }


    /**
     * Prints the FUA flags of a dependent applicability followed by its condition tree, or a
     * no-data line; either way a newline follows.
     */
    private final void printDependentApplicability(IPrintService printService, AbstractRestrictionState state)
    {
        // A missing dependent applicability prints one message and no flags.
        if (state.getDependentApplicability() != null)
        {
            printService.print("Dependent Applicability", 1, 0);
            printService.newLine();

            printService.print("FUA : ", 0, 0);
            // Each flag prints yes only when it is set and true, so an unset flag reads no, just
            // as an explicit false does.
            printService.print(this.yesnoformat.format(Boolean.valueOf(!state.getDependentApplicability().isFuaNull() &&
                                                                       state.getDependentApplicability().getFua())),
                               0,
                               1);
            printService.newLine();

            printService.print("FUA Default Active : ", 0, 0);
            printService.print(this.yesnoformat.format(Boolean.valueOf(!state.getDependentApplicability().isFuaDefaultActiveNull() &&
                                                                       state.getDependentApplicability().getFuaDefaultActive())),
                               0,
                               1);
            printService.newLine();

            printService.print("Dependent Vertical Limits : ", 0, 0);
            printService.print(this.yesnoformat.format(Boolean.valueOf(!state.getDependentApplicability().isDependentVerticalLimitsNull() &&
                                                                       state.getDependentApplicability().getDependentVerticalLimits())),
                               0,
                               1);
            printService.newLine();

            // The dependent applicability condition tree is printed by the tree model given to the
            // constructor.
            daTreeModel.print(printService, state.getDependentApplicability().getCondition());
        }
        else
        {
            printService.newLine();
            printService.print("No Dependent Applicability for this Restriction");
            printService.newLine();
        }

        // The trailing newline separates this section from the routing section that printState
        // prints next.
        printService.newLine();
    }

    /**
     * Maps a DCT flow condition to its location type by testing each concrete subclass in turn,
     * and returns the first match.
     */
    private static LocationType getLocationType(RestrictionDctFlowCondition cond)
    {
        if (cond instanceof RestrictionDctFlowConditionCrossing)
        {
            return LocationType.CROSSING;
        }

        if (cond instanceof RestrictionDctFlowConditionCrossingBorder)
        {
            return LocationType.CROSSING_BORDER;
        }

        if (cond instanceof RestrictionDctFlowConditionTerminalDeparting)
        {
            return LocationType.TERMINAL_DEPARTING;
        }

        if (cond instanceof RestrictionDctFlowConditionTerminalArriving)
        {
            return LocationType.TERMINAL_ARRIVING;
        }

        // Any subclass outside these four stops printing of the state with this exception.
        throw new IllegalArgumentException("Wrong Flow Condition type");
    }


    /**
     * Builds the FRA intermediate points table: business id, lower FL and upper FL, one row per
     * point.
     */
    private Object[][] getIntermediatePointsData(List<RoutingElementPoint> routingElementFraPoint)
    {
        Object[][] data = null;

        data = new Object[3][routingElementFraPoint.size()];

        for (int i = 0; i < routingElementFraPoint.size(); i++)
        {
            // A point without an id prints a blank id cell.
            if (routingElementFraPoint.get(i).getId() != null)
            {
                data[0][i] = EnvObjectHeaderHelper.getBusinessId(routingElementFraPoint.get(i).getId());
            }
            else
            {
                data[0][i] = "";
            }

            // Missing vertical limits print as blank FL cells instead of formatting null.
            if (routingElementFraPoint.get(i).getVerticalLimits() != null)
            {
                data[1][i] = this.altFormat.format(routingElementFraPoint.get(i).getVerticalLimits().getMin());
                data[2][i] = this.altFormat.format(routingElementFraPoint.get(i).getVerticalLimits().getMax());
            }
            else
            {
                data[1][i] = "";
                data[2][i] = "";
            }
        }

        return data;
    }


    /**
     * Builds the entry/exit points table with the same cells as the intermediate table plus the
     * FRA type in column 1.
     */
    private Object[][] getEntryExitPointsData(List<RoutingElementPoint> routingElementFraPoint)
    {
        Object[][] data = null;

        data = new Object[4][routingElementFraPoint.size()];

        for (int i = 0; i < routingElementFraPoint.size(); i++)
        {
            if (routingElementFraPoint.get(i).getId() != null)
            {
                data[0][i] = EnvObjectHeaderHelper.getBusinessId(routingElementFraPoint.get(i).getId());
            }
            else
            {
                data[0][i] = "";
            }

            // The FRA type goes in as it is and is rendered by the FRA point type format in
            // entryExitPointsTabFormat.
            data[1][i] = routingElementFraPoint.get(i).getFraType();

            if (routingElementFraPoint.get(i).getVerticalLimits() != null)
            {
                data[2][i] = this.altFormat.format(routingElementFraPoint.get(i).getVerticalLimits().getMin());
                data[3][i] = this.altFormat.format(routingElementFraPoint.get(i).getVerticalLimits().getMax());
            }
            else
            {
                data[2][i] = "";
                data[3][i] = "";
            }
        }

        return data;
    }
}
