/*
 * Prints a route's states to pages through an IPrintService. Each state gets its validity period
 * and then either an en-route layout or a terminal-procedure layout, chosen by route type. The
 * private get* builders turn parts of a state into column-major Object[][] tables: the first index
 * is the column and the second the row. Each table is printed with a column-name array, a Format
 * array and a width array, all of the same length. Track-portion tables mix one header row per
 * portion with detail rows for its CDR definitions and applicabilities; a counting pass sizes the
 * array, and the filling pass that follows must write exactly that many rows. The instance holds
 * the route, its restrictions, an optional expanded route and the formatter objects for its whole
 * life, and print is its only public method.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.BooleanFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.FlightLevelSeries;
import selveria.cfmu.cua.domain.env.rt.CdrApplicability;
import selveria.cfmu.cua.domain.env.rt.CdrDefinition;
import selveria.cfmu.cua.domain.env.rt.EnRoute;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RouteCdrUpdate;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteState;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.cua.domain.env.rt.RunwayInfo;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureIapRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureStarRouteState;

import java.text.Format;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Repository printing helper for route and its composites.
 */
public class RtPrintingHelper {

    /////////////////////////
    // TABLE DATA

    private static String[] synColumnNames = {"Synonym Ids"};

    /**
     * Each column-name array has one entry per column of its table, so entry i labels data[i] of
     * the matching builder.
     */
    private static String[] connectingPointColumnNames = {"Connecting Points"};

    private static String[] connectingRnwColumnNames = {"Runway Id", "Connected"};

    private static String[] completeRtkColumnNames = {"Id", "Published"};

    /**
     * Nine columns shared by portion header rows and CDR detail rows. The text before the
     * parentheses labels the header row: points, vertical limits, and virtual length in the last
     * column. The parenthesised text labels the detail rows: FL range, category, FL series, dates,
     * days and times. The padding spaces are printed as part of the header text.
     */
    private static String[] rtkPortionColumnNames = {
        "From PT   (L FLR)", "To PT     (U FLR)", "LVL                             Cat.",
        "UVL                             FLS.",
        "-         (StartDate)", "-         (EndDate)",
        "-                                             (Days)", "-    (StartTime)", "Virt.Length (EndTime)"
    };

    // For En route RoutePortion Column Names

    private static String[] EnRouteRtkPortionColumnNames = {
        "From PT   (L FLR)", "To PT     (U FLR)", "LVL                             Cat.",
        "UVL                             FLS.",
        "-         (StartDate)", "-         (EndDate)",
        "-                                              (Days)", "-    (StartTime)", "-           (EndTime)"
    };

    /**
     * A single column holding one restriction business id per row.
     */
    private static String[] restrictionColumnNames = {"Restriction Id"};

    ////////////////////////////

    private BooleanFormat yesnoformat = null;

    /**
     * Renders a whole CdrApplicability object, which the holiday tables store in column 6. It is
     * shared by the en-route and terminal holiday format arrays below.
     */
    private CdrApplicabilityPrintingFormat dowGeneralFormat = new CdrApplicabilityPrintingFormat();

    /**
     * The route whose states are printed. Its concrete class decides which getStates cast print
     * uses and which layout each state receives.
     */
    private Route model;

    /**
     * Formats the minimum and maximum of vertical limits, CDR flight-level ranges and CDR update
     * ranges. It is final and set once in the constructor.
     */
    private final AltitudeFormat altFormat;

    /**
     * Formats the day-of-week value that the expanded tables put in column 6, taken from the first
     * time pattern of each expanded applicability.
     */
    private CuaDayOfWeekArrayFormat dowFormat = new CuaDayOfWeekArrayFormat();

    /**
     * Date-only format used for each state's period and for the start and end dates of every
     * applicability row.
     */
    private EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");

    /**
     * Date with hours and minutes, used only for the start and end of CDR update rows.
     */
    private EnvDateTimeFormat dateTimeFormat = new EnvDateTimeFormat("yyyy/MM/dd HH:mm");

    /**
     * Formats the wef and til times shown in columns 7 and 8 of detail rows.
     */
    private CuaTimeOfDayFormat timeOfDayFormat = new CuaTimeOfDayFormat();

    /**
     * Per-column formatters for getEnRouteRtkPortionWithHolidays. Only index 6, the days column,
     * gets one, and it receives the CdrApplicability stored there. Instance initializers run in
     * declaration order, so this array relies on dowGeneralFormat being declared above it.
     */
    private Format[] EnRouteRtkPortionWithHolidaysFormat = {
        null, null, null, null, null, null,
        dowGeneralFormat, null, null
    };

    /**
     * Widths for the same nine columns. The two level columns get 1 and the days column gets 4,
     * leaving room for the full applicability text. The length must stay equal to the column
     * count.
     */
    private double[] EnRouteRtkPortionWithHolidaysWidth = {2, 2, 1, 1, 2, 2, 4, 2, 2};

    /**
     * Formatters for the expanded en-route tables. Column 6 there holds a day-of-week value and is
     * rendered by dowFormat, which must be declared above this line.
     */
    private Format[] EnRouteRtkPortionFormat = {
        null, null, null, null, null, null,
        dowFormat, null, null
    };

    /**
     * All nine expanded columns share width 2, because column 6 holds only a day-of-week value
     * rather than a full applicability.
     */
    private double[] EnRouteRtkPortionWidth = {2, 2, 2, 2, 2, 2, 2, 2, 2};

    /**
     * Widths for the Id and Published columns of the complete-track table.
     */
    private double[] completeRtkWidth = {4, 4};
    private double[] connectingPointWidth = {3};
    /**
     * Widths for the runway id and connected-flag columns.
     */
    private double[] connectingRnwWidth = {4, 4};

    /**
     * Terminal-procedure counterpart of the en-route holiday formatters: only the days column is
     * formatted.
     */
    private Format[] rtkPortionWithHolidaysFormat = {null, null, null, null,
        null, null, dowGeneralFormat, null, null};
    /**
     * Same width split as the en-route holiday table: narrow level columns and a wide days column.
     */
    private double[] rtkPortionWithHolidaysWidth = {2, 2, 1, 1, 2, 2, 4, 2, 2};

    /**
     * Formatters for the expanded terminal table, again with dowFormat only on the days column.
     */
    private Format[] rtkPortionFormat = {null, null, null, null,
        null, null, dowFormat, null, null};
    private double[] rtkPortionWidth = {2, 2, 2, 2, 2, 2, 2, 2, 2};

    /**
     * A single restriction column with no formatter.
     */
    private Format[] restrictionFormat = {null,};
    private double[] restrictionWidth = {3,};

    /**
     * Width of the single synonym column.
     */
    private double[] synWidth = {3};

    /**
     * Set just before each en-route portion table is built and passed as its direction argument.
     * True selects the down track portions and false the up ones; nothing else reads it.
     */
    private boolean rtkDown;

    // for formatting RouteCDRUpdate
    public static final String[] cdrUpdateColumnNames =
        {"First PT", "Last PT", "LFL", "UFL", "Source", "Type", "Start Date-Time", "End Date-Time"};

    /**
     * Eight widths matching cdrUpdateColumnNames. The two date-time columns get 4 and the level
     * columns get 1.
     */
    private double[] cdrUpWidth = {2, 2, 1, 1, 2, 2, 4, 4};

    /**
     * None of the eight CDR update columns has a formatter, because getCdrUpdatePortion formats
     * each cell itself.
     */
    private Format[] cdrUpFormat = {null, null, null, null, null, null, null, null};

    /**
     * Printed once per en-route state and identical for every state. printState calls size() on
     * it, so it must not be null; an empty list prints "No Restrictions".
     */
    private List<EnvObjectHeader> restrictions;

    /**
     * May be null, in which case each expanded table is built from the model's own state. When
     * present, print casts it to the model's concrete class, so it must be the same route type as
     * model.
     */
    private Route expandedRoute;

    /**
     * Sets the model, restrictions and expanded route, and initialises the formats.
     *
     * @param model Model to format.
     */
    public RtPrintingHelper(Route model, List<EnvObjectHeader> restrictions, Route expandedRoute) {
        this.model = model;
        this.restrictions = restrictions;
        this.expandedRoute = expandedRoute;
        this.yesnoformat = new BooleanFormat();
        this.altFormat = new AltitudeFormat();
    }

    /*!
     * print the rt state to paper (layout is page)
     * @param printService the printing service
     */
    public void print(IPrintService printService) {

        // Both arrays are read through a cast to the model's concrete class. Only SidRoute,
        // StarRoute, IapRoute and EnRoute models are matched here.
        RouteState[] states = null;
        RouteState[] expandedStates = null;
        if (model instanceof TerminalProcedureRoute) {
            if (model instanceof SidRoute) {
                states = ((SidRoute) model).getStates();
                if (expandedRoute != null) {
                    expandedStates = ((SidRoute) expandedRoute).getStates();
                }
            } else if (model instanceof StarRoute) {
                states = ((StarRoute) model).getStates();
                if (expandedRoute != null) {
                    expandedStates = ((StarRoute) expandedRoute).getStates();
                }
            } else if (model instanceof IapRoute) {
                states = ((IapRoute) model).getStates();
                if (expandedRoute != null) {
                    expandedStates = ((IapRoute) expandedRoute).getStates();
                }
            }
        } else if (model instanceof EnRoute) {
            states = ((EnRoute) model).getStates();
            if (expandedRoute != null) {
                expandedStates = ((EnRoute) expandedRoute).getStates();
            }
        }

        String startDate, endDate;
        // A new page starts before every state except the first, so each state begins on its own
        // page. expandedStates[i] is paired by index with states[i], so an expanded route must
        // have at least as many states as the model.
        for (int i = 0; i < states.length; i++) {
            if (i > 0) {
                printService.newPage();
            }
            // print the period
            startDate = new String();
            endDate = new String();
            if (dateFormat != null) {
                startDate = dateFormat.format(states[i].getPeriod().getStart());
                endDate = dateFormat.format(states[i].getPeriod().getEnd());
            }
            // Tab stops are set only for the period line and reset afterwards, so the per-state
            // layouts can set their own.
            printService.setTabs(8);
            printService.print("Period : Start : ", 1, 0);
            printService.print(startDate, 1, 1);
            printService.print("End : ", 1, 0);
            printService.print(endDate, 1, 1);
            printService.resetTabs();
            printService.newLine();
            printService.newLine();
            // The route type of the model's class picks the layout. AR, OTS, PTS and SST print as
            // en-route states. Every other type is treated as a terminal procedure, and its
            // states, and any expanded states, are cast to TerminalProcedureRouteState.
            if (RouteHelper.getRouteType(model.getClass()) == RouteType.AR ||
                RouteHelper.getRouteType(model.getClass()) == RouteType.OTS ||
                RouteHelper.getRouteType(model.getClass()) == RouteType.PTS ||
                RouteHelper.getRouteType(model.getClass()) == RouteType.SST) {
                // en-route states
                printState(states[i], expandedStates == null ? null : expandedStates[i], printService);
            } else {
                // procedure states
                printTerminalProcedureState((TerminalProcedureRouteState) states[i],
                    expandedStates == null ? null : (TerminalProcedureRouteState) expandedStates[i], printService);
            }
        }

    }

    // Pre: state is not null
    private Object[][] getCompleteRtk(TerminalProcedureRouteState state) {
        // Two columns, one row per track point: column 0 holds the point's business id and column
        // 1 its AIP-published flag through yesnoformat. When the flag is unset, the string "null"
        // is passed to the formatter instead of a Boolean.
        RoutePointRef[] completeRtk = state.getCompleteTrack();
        Object[][] data = new Object[2][completeRtk.length];
        for (int i = 0; i < completeRtk.length; i++) {
            data[0][i] = EnvObjectHeaderHelper.getBusinessId(completeRtk[i].getUid());
            String isAipPublishedYesNo = yesnoformat.format(completeRtk[i].isAipPublishedNull() ? "null" :
                Boolean.valueOf(completeRtk[i].getAipPublished()));
            data[1][i] = isAipPublishedYesNo;
        }
        return data;
    }

    //Pre: state is not null
    private static Object[][] getConnectingPoint(TerminalProcedureRouteState state) {
        // Returns null instead of a table when the state has no connecting-point array. An empty
        // array gives one column with zero rows.
        EnvObjectHeader[] connectingPoint = state.getConnectingPoints();
        if (connectingPoint == null) {
            return (Object[][]) null;
        }
        Object[][] data = new Object[1][connectingPoint.length];
        for (int i = 0; i < connectingPoint.length; i++) {
            data[0][i] = EnvObjectHeaderHelper.getBusinessId(connectingPoint[i]);
        }
        return data;
    }

    // Pre: state is not null
    private Object[][] getConnectingRnw(TerminalProcedureRouteState state) {
        // Column 0 holds the runway id and column 1 its connected flag as yes/no. A null runway
        // array yields null instead of a table.
        RunwayInfo[] connectingRnw = state.getAerodromeRunways();
        if (connectingRnw == null) {
            return (Object[][]) null;
        }
        Object[][] data = new Object[2][connectingRnw.length];
        for (int i = 0; i < connectingRnw.length; i++) {
            data[0][i] = connectingRnw[i].getId();
            String isConnectedYesNo = yesnoformat.format(connectingRnw[i].getConnected());
            data[1][i] = isConnectedYesNo;
        }
        return data;
    }

    /**
     * Casts to EnRouteState, so callers must pass one; printState checks this first. The eight
     * columns follow cdrUpdateColumnNames: first and last point ids, FL min and max, source, type,
     * and applicability start and end. Source and type must be non-null because toString is called
     * on them.
     */
    private Object[][] getCdrUpdatePortion(RouteState state) {
        RouteCdrUpdate[] cdrUpdatePortion = ((EnRouteState) state).getRoutePortions();
        if (cdrUpdatePortion != null) {
            Object[][] data = new Object[8][cdrUpdatePortion.length];
            for (int i = 0; i < cdrUpdatePortion.length; i++) {
                data[0][i] = EnvObjectHeaderHelper.getBusinessId(cdrUpdatePortion[i].getFirstPoint());
                data[1][i] = EnvObjectHeaderHelper.getBusinessId(cdrUpdatePortion[i].getLastPoint());
                data[2][i] = altFormat.format(cdrUpdatePortion[i].getFlRange().getMin());
                data[3][i] = altFormat.format(cdrUpdatePortion[i].getFlRange().getMax());
                data[4][i] = cdrUpdatePortion[i].getSource().toString();
                data[5][i] = cdrUpdatePortion[i].getType().toString();
                data[6][i] = dateTimeFormat.format(cdrUpdatePortion[i].getApplicability().getStart());
                data[7][i] = dateTimeFormat.format(cdrUpdatePortion[i].getApplicability().getEnd());
            }
            return data;
        } else {
            return (Object[][]) null;
        }
    }

    //Pre: state is not null
    private Object[][] getEnRouteCompleteRtk(RouteState state) {
        // Same two-column Id and Published table as getCompleteRtk, but read from any RouteState
        // so en-route states can use it.
        RoutePointRef[] completeRtk = state.getCompleteTrack();
        Object[][] data = new Object[2][completeRtk.length];
        for (int i = 0; i < completeRtk.length; i++) {
            data[0][i] = EnvObjectHeaderHelper.getBusinessId(completeRtk[i].getUid());
            String isAipPublishedYesNo = yesnoformat.format(completeRtk[i].isAipPublishedNull() ? "null" :
                Boolean.valueOf(completeRtk[i].getAipPublished()));
            data[1][i] = isAipPublishedYesNo;
        }
        return data;

    }

    //Pre: state is not null
    private Object[][] getEnRouteRtkPortionWithHolidays(RouteState state, boolean direction) {

        // Direction true takes the down portions and false the up ones. A null array is accepted:
        // both loops test for it and then add no portions.
        RouteTrackPortion[] rtkPortion;
        if (direction) {
            rtkPortion = (RouteTrackPortion[]) state.getTrackPortionsDown();
        } else {
            rtkPortion = (RouteTrackPortion[]) state.getTrackPortionsUp();
        }

        // Counting pass; it must reserve exactly the rows the filling pass writes. Starting at 1
        // covers the first portion's first detail row. The first portion adds its header, each
        // later portion adds 2 (header and first detail row), and each extra definition or
        // applicability adds 1. Example: portions with 1 definition of 3 applicabilities and 1
        // definition of 1 give 1+1+2+2 = 6 rows.
        int i_row_seq = 1;
        for (int i_rtkp = 0; rtkPortion != null && i_rtkp < rtkPortion.length; i_rtkp++) {
            if (i_rtkp > 0) {
                ++i_row_seq;
            }
            ++i_row_seq;
            CdrDefinition[] cdrDefinition = rtkPortion[i_rtkp].getCdrDefinitions();
            for (int i_cdrdef = 0; i_cdrdef < cdrDefinition.length; i_cdrdef++) {
                if (i_cdrdef > 0) {
                    ++i_row_seq;
                }
                CdrApplicability[] applicability = cdrDefinition[i_cdrdef].getCdrApplicability();
                for (int i_appl = 0; i_appl < applicability.length; i_appl++) {
                    if (i_appl > 0) {
                        ++i_row_seq;
                    }
                }
            }
        }

        // Nine columns by the counted rows. With no portions, one row remains and all its cells
        // stay null. i_row always points at the last row written, so each later portion first
        // steps past it.
        Object[][] data = new Object[9][i_row_seq];
        int i_row = 0;

        for (int i_rtkp = 0; rtkPortion != null && i_rtkp < rtkPortion.length; i_rtkp++)

        {
            // Header row of the portion: point ids and vertical limits in columns 0 to 3 and
            // blanks elsewhere. Column 6 holds null rather than a CdrApplicability.
            if (i_rtkp > 0) {
                ++i_row;
            }

            data[0][i_row] = EnvObjectHeaderHelper.getBusinessId(rtkPortion[i_rtkp].getFirstPoint());

            data[1][i_row] = EnvObjectHeaderHelper.getBusinessId(rtkPortion[i_rtkp].getLastPoint());

            data[2][i_row] = altFormat.format(rtkPortion[i_rtkp].getVerticalLimits().getMin());

            data[3][i_row] = altFormat.format(rtkPortion[i_rtkp].getVerticalLimits().getMax());

            data[8][i_row] = "";

            data[4][i_row] = "";
            data[5][i_row] = "";

            data[6][i_row] = null;

            data[7][i_row] = "";

            // Moves to the first detail row. A portion with no CDR definitions leaves this
            // reserved row null, and the next portion's increment starts after it.
            ++i_row;

            CdrDefinition[] cdrDefinition = rtkPortion[i_rtkp].getCdrDefinitions();
            // Every definition after the first starts a new row; the first uses the row just
            // reserved. Its FL range, category and FL series fill columns 0 to 3, and
            // FlightLevelSeries.BLANK is formatted when no series id is set.
            for (int i_cdrdef = 0; i_cdrdef < cdrDefinition.length; i_cdrdef++) {
                if (i_cdrdef > 0) {
                    ++i_row;
                }
                data[0][i_row] = altFormat.format(cdrDefinition[i_cdrdef].getFlRange().getMin());
                data[1][i_row] = altFormat.format(cdrDefinition[i_cdrdef].getFlRange().getMax());

                data[2][i_row] = EnumFormats.CDR_CATEGORY_FORMAT.format(cdrDefinition[i_cdrdef].getCategory());

                if (cdrDefinition[i_cdrdef].getFlSeriesId() != null) {
                    data[3][i_row] = EnumFormats.FL_SERIES_FORMAT.format(cdrDefinition[i_cdrdef].getFlSeriesId());
                } else {
                    data[3][i_row] = EnumFormats.FL_SERIES_FORMAT.format(FlightLevelSeries.BLANK);
                }
                CdrApplicability[] applicability = cdrDefinition[i_cdrdef].getCdrApplicability();
                // Each applicability after the first gets its own row with columns 0 to 3 blanked,
                // so the definition's data shows only once. A definition with no applicabilities
                // keeps only columns 0 to 3, and its other cells stay null.
                for (int i_appl = 0; i_appl < applicability.length; i_appl++) {
                    if (i_appl > 0) {
                        ++i_row;
                        data[0][i_row] = "";
                        data[1][i_row] = "";
                        data[2][i_row] = "";
                        data[3][i_row] = "";
                    }

                    String startDate = new String();
                    String endDate = new String();
                    // A default applicability takes its dates from getDefaultApplicability;
                    // otherwise the dates come from its time frame.
                    if (applicability[i_appl].getIsDefault()) {
                        if (dateFormat != null) {
                            startDate = dateFormat.format(applicability[i_appl].getDefaultApplicability().getStart());
                            endDate = dateFormat.format(applicability[i_appl].getDefaultApplicability().getEnd());
                        }
                    } else {
                        if (dateFormat != null) {
                            startDate = dateFormat.format(applicability[i_appl].getApplicability().getTimeFrame().getStart());
                            endDate = dateFormat.format(applicability[i_appl].getApplicability().getTimeFrame().getEnd());
                        }
                    }
                    data[4][i_row] = startDate;
                    data[5][i_row] = endDate;

                    // The applicability object itself goes into column 6, where dowGeneralFormat
                    // turns it into day text.
                    data[6][i_row] = applicability[i_appl];
                    // Default applicabilities leave both time columns blank. Otherwise wef and til
                    // come from the time pattern, and each is blank when null.
                    if (applicability[i_appl].getIsDefault()) {
                        data[7][i_row] = "";
                        data[8][i_row] = "";
                    } else {
                        data[7][i_row] = (applicability[i_appl].getApplicability().getTimePattern().getWefTime() == null ? "" : timeOfDayFormat.format(applicability[i_appl].getApplicability().getTimePattern().getWefTime()));
                        data[8][i_row] = (applicability[i_appl].getApplicability().getTimePattern().getTilTime() == null ? "" : timeOfDayFormat.format(applicability[i_appl].getApplicability().getTimePattern().getTilTime()));
                    }
                }

            }
        }
        return data;

    }

    //Pre: state is not null
// just for print Expanded Route
    private Object[][] getEnRouteRtkPortion(RouteState state, boolean direction) {

        // Expanded counterpart of getEnRouteRtkPortionWithHolidays, with the same header and
        // detail layout. Detail rows come from getFullExpandedApplicability, which may be null and
        // is then counted and filled like an empty list.
        RouteTrackPortion[] rtkPortion;
        if (direction) {
            rtkPortion = (RouteTrackPortion[]) state.getTrackPortionsDown();
        } else {
            rtkPortion = (RouteTrackPortion[]) state.getTrackPortionsUp();
        }

        // Same row arithmetic as the holiday table. The null test on the expanded list appears in
        // both passes and must stay identical in each.
        int i_row_seq = 1;
        for (int i_rtkp = 0; rtkPortion != null && i_rtkp < rtkPortion.length; i_rtkp++) {
            if (i_rtkp > 0) {
                ++i_row_seq;
            }
            ++i_row_seq;
            CdrDefinition[] cdrDefinition = rtkPortion[i_rtkp].getCdrDefinitions();
            for (int i_cdrdef = 0; i_cdrdef < cdrDefinition.length; i_cdrdef++) {
                if (i_cdrdef > 0) {
                    ++i_row_seq;
                }
                WeeklyDayTimeTable[] applicability = cdrDefinition[i_cdrdef].getFullExpandedApplicability();
                for (int i_appl = 0; applicability != null && i_appl < applicability.length; i_appl++) {
                    if (i_appl > 0) {
                        ++i_row_seq;
                    }
                }
            }
        }

        Object[][] data = new Object[9][i_row_seq];
        int i_row = 0;

        for (int i_rtkp = 0; rtkPortion != null && i_rtkp < rtkPortion.length; i_rtkp++) {
            if (i_rtkp > 0) {
                ++i_row;
            }

            data[0][i_row] = EnvObjectHeaderHelper.getBusinessId(rtkPortion[i_rtkp].getFirstPoint());
            data[1][i_row] = EnvObjectHeaderHelper.getBusinessId(rtkPortion[i_rtkp].getLastPoint());

            data[2][i_row] = altFormat.format(rtkPortion[i_rtkp].getVerticalLimits().getMin());
            data[3][i_row] = altFormat.format(rtkPortion[i_rtkp].getVerticalLimits().getMax());

            // Column 8 of an en-route header row is always blank, which matches the "-" label of
            // that column in EnRouteRtkPortionColumnNames.
            data[8][i_row] = "";
            data[4][i_row] = "";
            data[5][i_row] = "";
            data[6][i_row] = null;
            data[7][i_row] = "";

            ++i_row;
            CdrDefinition[] cdrDefinition = rtkPortion[i_rtkp].getCdrDefinitions();
            for (int i_cdrdef = 0; i_cdrdef < cdrDefinition.length; i_cdrdef++) {
                if (i_cdrdef > 0) {
                    ++i_row;
                }
                data[0][i_row] = altFormat.format(cdrDefinition[i_cdrdef].getFlRange().getMin());
                data[1][i_row] = altFormat.format(cdrDefinition[i_cdrdef].getFlRange().getMax());
                data[2][i_row] = EnumFormats.CDR_CATEGORY_FORMAT.format(cdrDefinition[i_cdrdef].getCategory());
                if (cdrDefinition[i_cdrdef].getFlSeriesId() != null) {
                    data[3][i_row] = EnumFormats.FL_SERIES_FORMAT.format(cdrDefinition[i_cdrdef].getFlSeriesId());
                } else {
                    data[3][i_row] = EnumFormats.FL_SERIES_FORMAT.format(FlightLevelSeries.BLANK);
                }
                WeeklyDayTimeTable[] applicability = cdrDefinition[i_cdrdef].getFullExpandedApplicability();
                for (int i_appl = 0; applicability != null && i_appl < applicability.length; i_appl++) {
                    if (i_appl > 0) {
                        ++i_row;
                        data[0][i_row] = "";
                        data[1][i_row] = "";
                        data[2][i_row] = "";
                        data[3][i_row] = "";
                    }
                    String startDate = new String();
                    String endDate = new String();
                    if (dateFormat != null) {
                        startDate = dateFormat.format(applicability[i_appl].getTimeFrame().getStart());
                        endDate = dateFormat.format(applicability[i_appl].getTimeFrame().getEnd());
                    }
                    data[4][i_row] = startDate;

                    data[5][i_row] = endDate;
                    // Only the first time pattern of each expanded table is shown, so the pattern
                    // array must hold at least one entry. Its days of week go to column 6 for
                    // dowFormat, and its wef and til go to columns 7 and 8; no null test is
                    // applied to them here.
                    data[6][i_row] = applicability[i_appl].getTimePattern()[0].getDaysOfWeek();

                    data[7][i_row] = timeOfDayFormat.format(applicability[i_appl].getTimePattern()[0].getWef());
                    data[8][i_row] = timeOfDayFormat.format(applicability[i_appl].getTimePattern()[0].getTil());
                }
            }
        }

        return data;
    }

    //Pre: state is not null
    private Object[][] getRtkPortion(TerminalProcedureRouteState state) {
        // Terminal procedures print only the down track portions. The state must supply a non-null
        // array, because neither loop tests for null.
        RouteTrackPortion[] rtkPortion = (RouteTrackPortion[]) state.getTrackPortionsDown();

        // Same counting as the en-route tables: 1 for the first portion's detail row, the header
        // for the first portion, 2 for each later portion, and 1 per extra definition or expanded
        // table.
        int i_row_seq = 1;
        for (int i_rtkp = 0; i_rtkp < rtkPortion.length; i_rtkp++) {
            if (i_rtkp > 0) {
                ++i_row_seq;
            }
            ++i_row_seq;
            CdrDefinition[] cdrDefinition = rtkPortion[i_rtkp].getCdrDefinitions();
            for (int i_cdrdef = 0; i_cdrdef < cdrDefinition.length; i_cdrdef++) {
                if (i_cdrdef > 0) {
                    ++i_row_seq;
                }
                WeeklyDayTimeTable[] applicability = cdrDefinition[i_cdrdef].getFullExpandedApplicability();
                for (int i_appl = 0; applicability != null && i_appl < applicability.length; i_appl++) {
                    if (i_appl > 0) {
                        ++i_row_seq;
                    }
                }
            }
        }

        Object[][] data = new Object[9][i_row_seq];
        int i_row = 0;

        for (int i_rtkp = 0; i_rtkp < rtkPortion.length; i_rtkp++) {
            if (i_rtkp > 0) {
                ++i_row;
            }

            data[0][i_row] = EnvObjectHeaderHelper.getBusinessId(rtkPortion[i_rtkp].getFirstPoint());
            data[1][i_row] = EnvObjectHeaderHelper.getBusinessId(rtkPortion[i_rtkp].getLastPoint());

            data[2][i_row] = altFormat.format(rtkPortion[i_rtkp].getVerticalLimits().getMin());
            data[3][i_row] = altFormat.format(rtkPortion[i_rtkp].getVerticalLimits().getMax());

            // The header row of a terminal portion carries the virtual length in column 8,
            // matching "Virt.Length" in rtkPortionColumnNames, and is blank when unset. Detail
            // rows reuse column 8 for the til time.
            if (!rtkPortion[i_rtkp].isVirtualLengthNull()) {
                data[8][i_row] = rtkPortion[i_rtkp].getVirtualLength();
            } else {
                data[8][i_row] = "";
            }
            data[4][i_row] = "";
            data[5][i_row] = "";
            data[6][i_row] = null;
            data[7][i_row] = "";

            ++i_row;
            CdrDefinition[] cdrDefinition = rtkPortion[i_rtkp].getCdrDefinitions();
            for (int i_cdrdef = 0; i_cdrdef < cdrDefinition.length; i_cdrdef++) {
                if (i_cdrdef > 0) {
                    ++i_row;
                }
                data[0][i_row] = altFormat.format(cdrDefinition[i_cdrdef].getFlRange().getMin());
                data[1][i_row] = altFormat.format(cdrDefinition[i_cdrdef].getFlRange().getMax());
                data[2][i_row] = EnumFormats.CDR_CATEGORY_FORMAT.format(cdrDefinition[i_cdrdef].getCategory());
                if (cdrDefinition[i_cdrdef].getFlSeriesId() != null) {
                    data[3][i_row] = EnumFormats.FL_SERIES_FORMAT.format(cdrDefinition[i_cdrdef].getFlSeriesId());
                } else {
                    data[3][i_row] = EnumFormats.FL_SERIES_FORMAT.format(FlightLevelSeries.BLANK);
                }

                // A null expanded list leaves the definition row with only columns 0 to 3 set;
                // otherwise each expanded table after the first takes a new row.
                WeeklyDayTimeTable[] applicability = cdrDefinition[i_cdrdef].getFullExpandedApplicability();
                for (int i_appl = 0; applicability != null && i_appl < applicability.length; i_appl++) {
                    if (i_appl > 0) {
                        ++i_row;
                        data[0][i_row] = "";
                        data[1][i_row] = "";
                        data[2][i_row] = "";
                        data[3][i_row] = "";
                    }
                    String startDate = new String();
                    String endDate = new String();
                    if (dateFormat != null) {
                        startDate = dateFormat.format(applicability[i_appl].getTimeFrame().getStart());
                        endDate = dateFormat.format(applicability[i_appl].getTimeFrame().getEnd());
                    }
                    data[4][i_row] = startDate;

                    data[5][i_row] = endDate;
                    // First time pattern only; its days of week are rendered by dowFormat through
                    // rtkPortionFormat.
                    data[6][i_row] = applicability[i_appl].getTimePattern()[0].getDaysOfWeek();

                    data[7][i_row] = timeOfDayFormat.format(applicability[i_appl].getTimePattern()[0].getWef());
                    data[8][i_row] = timeOfDayFormat.format(applicability[i_appl].getTimePattern()[0].getTil());
                }
            }
        }
        return data;
    }

    //Pre: state is not null
    private Object[][] getRtkPortionWithHolidays(TerminalProcedureRouteState state) {
        // Holiday version of the terminal table. It reads the down portions without a null test,
        // counts rows as the en-route holiday table does, and adds the virtual length to each
        // header row.
        RouteTrackPortion[] rtkPortion = (RouteTrackPortion[]) state.getTrackPortionsDown();

        int i_row_seq = 1;
        for (int i_rtkp = 0; i_rtkp < rtkPortion.length; i_rtkp++) {
            if (i_rtkp > 0) {
                ++i_row_seq;
            }
            ++i_row_seq;
            CdrDefinition[] cdrDefinition = rtkPortion[i_rtkp].getCdrDefinitions();
            for (int i_cdrdef = 0; i_cdrdef < cdrDefinition.length; i_cdrdef++) {
                if (i_cdrdef > 0) {
                    ++i_row_seq;
                }
                CdrApplicability[] applicability = cdrDefinition[i_cdrdef].getCdrApplicability();
                for (int i_appl = 0; i_appl < applicability.length; i_appl++) {
                    if (i_appl > 0) {
                        ++i_row_seq;
                    }
                }
            }
        }

        Object[][] data = new Object[9][i_row_seq];
        int i_row = 0;

        for (int i_rtkp = 0; i_rtkp < rtkPortion.length; i_rtkp++) {
            if (i_rtkp > 0) {
                ++i_row;
            }

            data[0][i_row] = EnvObjectHeaderHelper.getBusinessId(rtkPortion[i_rtkp].getFirstPoint());

            data[1][i_row] = EnvObjectHeaderHelper.getBusinessId(rtkPortion[i_rtkp].getLastPoint());

            data[2][i_row] = altFormat.format(rtkPortion[i_rtkp].getVerticalLimits().getMin());

            data[3][i_row] = altFormat.format(rtkPortion[i_rtkp].getVerticalLimits().getMax());

            // Virtual length is placed unformatted in the header row and left blank when unset.
            if (!rtkPortion[i_rtkp].isVirtualLengthNull()) {
                data[8][i_row] = rtkPortion[i_rtkp].getVirtualLength();
            } else {
                data[8][i_row] = "";
            }


            data[4][i_row] = "";

            data[5][i_row] = "";

            data[6][i_row] = null;

            data[7][i_row] = "";

            ++i_row;

            CdrDefinition[] cdrDefinition = rtkPortion[i_rtkp].getCdrDefinitions();
            for (int i_cdrdef = 0; i_cdrdef < cdrDefinition.length; i_cdrdef++) {
                if (i_cdrdef > 0) {
                    ++i_row;
                }
                data[0][i_row] = altFormat.format(cdrDefinition[i_cdrdef].getFlRange().getMin());
                data[1][i_row] = altFormat.format(cdrDefinition[i_cdrdef].getFlRange().getMax());

                data[2][i_row] = EnumFormats.CDR_CATEGORY_FORMAT.format(cdrDefinition[i_cdrdef].getCategory());
                if (cdrDefinition[i_cdrdef].getFlSeriesId() != null) {
                    data[3][i_row] = EnumFormats.FL_SERIES_FORMAT.format(cdrDefinition[i_cdrdef].getFlSeriesId());
                } else {
                    data[3][i_row] = EnumFormats.FL_SERIES_FORMAT.format(FlightLevelSeries.BLANK);
                }
                CdrApplicability[] applicability = cdrDefinition[i_cdrdef].getCdrApplicability();
                for (int i_appl = 0; i_appl < applicability.length; i_appl++) {
                    if (i_appl > 0) {
                        ++i_row;
                        data[0][i_row] = "";
                        data[1][i_row] = "";
                        data[2][i_row] = "";
                        data[3][i_row] = "";
                    }

                    String startDate = new String();
                    String endDate = new String();
                    // Default applicabilities take their dates from getDefaultApplicability and
                    // leave the time columns blank; the others use the time frame and time
                    // pattern.
                    if (applicability[i_appl].getIsDefault()) {
                        if (dateFormat != null) {
                            startDate = dateFormat.format(applicability[i_appl].getDefaultApplicability().getStart());
                            endDate = dateFormat.format(applicability[i_appl].getDefaultApplicability().getEnd());
                        }
                    } else {
                        if (dateFormat != null) {
                            startDate = dateFormat.format(applicability[i_appl].getApplicability().getTimeFrame().getStart());
                            endDate = dateFormat.format(applicability[i_appl].getApplicability().getTimeFrame().getEnd());
                        }
                    }
                    data[4][i_row] = startDate;
                    data[5][i_row] = endDate;

                    // The CdrApplicability is stored whole so dowGeneralFormat, at index 6 of
                    // rtkPortionWithHolidaysFormat, can render it.
                    data[6][i_row] = applicability[i_appl];

                    if (applicability[i_appl].getIsDefault()) {
                        data[7][i_row] = "";
                        data[8][i_row] = "";
                    } else {
                        data[7][i_row] = (applicability[i_appl].getApplicability().getTimePattern().getWefTime() == null ? "" : timeOfDayFormat.format(applicability[i_appl].getApplicability().getTimePattern().getWefTime()));
                        data[8][i_row] = (applicability[i_appl].getApplicability().getTimePattern().getTilTime() == null ? "" : timeOfDayFormat.format(applicability[i_appl].getApplicability().getTimePattern().getTilTime()));
                    }
                }

            }
        }

        return data;

    }

    /**
     * One column of business ids, one row per restriction, in list order.
     */
    private static Object[][] getRestrictionData(EnvObjectHeader[] restrictions) {
        Object[][] data = new Object[1][restrictions.length];
        for (int i = 0; i < restrictions.length; i++) {
            data[0][i] = EnvObjectHeaderHelper.getBusinessId(restrictions[i]);
        }
        return data;
    }

    //Pre: state is not null
    private static Object[][] getSynonym(TerminalProcedureRouteState state) {
        // Synonyms are copied as they are into one column. A null array yields null instead of a
        // table.
        String[] synonym = state.getSynonyms();
        if (synonym != null) {
            Object[][] data = new Object[1][synonym.length];
            for (int i = 0; i < synonym.length; i++) {
                data[0][i] = synonym[i];
            }
            return data;
        } else {
            return (Object[][]) null;
        }
    }

    // for en route object
    private void printState(RouteState state, RouteState expandedState, IPrintService printService) {

        // Tab stops at 15 and 16 for the label and value lines of the en-route header block.
        printService.setTabs(new int[]{15, 16}, new int[]{0, 0});
        printService.print("Note : ", 0, 0);
        printService.print(state.getNote(), 0, 1);
        printService.newLine();
        printService.print("CFMU Id : ", 0, 0);

        // get route ICAO ID and print it
        if (model instanceof EnRoute) {
            printService.print(((EnRoute) model).getIcaoId(), 0, 1);
        } else if (model instanceof TerminalProcedureRoute) {
            printService.print(((TerminalProcedureRoute) model).getIcaoId(), 0, 1);
        }
        printService.newLine();
        printService.print("Length (NM) : ", 0, 0);
        // Blank when the state has no length; otherwise the integer length in nautical miles as
        // text.
        printService.print(state.isLengthNull() ? "" :
            new Integer(state.getLength()).toString(), 0, 1);
        printService.newLine();
        printService.print("Complete Route Track");
        printService.print(getEnRouteCompleteRtk(state),
            getCompleteRtkColumnNames(), null, completeRtkWidth, 0);
        printService.newLine();

        // The same restriction list is printed for every state. It is copied into an array because
        // getRestrictionData takes one.
        if (restrictions.size() > 0) {
            printService.print("Restriction(s) : ", 0, 0);
            EnvObjectHeader[] restrictionsArray = new EnvObjectHeader[restrictions.size()];
            restrictions.toArray(restrictionsArray);
            printService.print(getRestrictionData(restrictionsArray), getRestrictionColumnNames(), restrictionFormat,
                restrictionWidth, 0);
            printService.newLine();
        } else {
            printService.newLine();
            printService.print("No Restrictions");
            printService.newLine();
        }

        // The plain down and up tables share one new page, and rtkDown picks the direction for
        // each call.
        printService.newPage();
        printService.print("Route Track Portions Down");
        printService.newLine();
        rtkDown = true;
        printService.print(getEnRouteRtkPortionWithHolidays(state, rtkDown), getEnRouteRtkPortionColumnNames(),
            EnRouteRtkPortionWithHolidaysFormat, EnRouteRtkPortionWithHolidaysWidth, 0);
        printService.newLine();
        printService.print("Route Track Portions Up");
        printService.newLine();
        rtkDown = false;
        printService.print(getEnRouteRtkPortionWithHolidays(state, rtkDown), getEnRouteRtkPortionColumnNames(),
            EnRouteRtkPortionWithHolidaysFormat, EnRouteRtkPortionWithHolidaysWidth, 0);
        printService.newLine();

        // The expanded tables go on another page. They use the expanded state when there is one,
        // or the state itself otherwise, with the dowFormat layout.
        printService.newPage();
        printService.print("Route Track Portions Down Expanded");
        printService.newLine();
        rtkDown = true;
        printService.print(getEnRouteRtkPortion(expandedState == null ? state : expandedState, rtkDown),
            getEnRouteRtkPortionColumnNames(),
            EnRouteRtkPortionFormat, EnRouteRtkPortionWidth, 0);
        printService.newLine();
        printService.print("Route Track Portions Up Expanded");
        printService.newLine();
        rtkDown = false;
        printService.print(getEnRouteRtkPortion(expandedState == null ? state : expandedState, rtkDown),
            getEnRouteRtkPortionColumnNames(),
            EnRouteRtkPortionFormat, EnRouteRtkPortionWidth, 0);
        printService.newLine();

        printService.print("Route Track Portions Update");
        printService.newLine();
        // Only an EnRouteState can carry CDR updates; any other state prints the "No ..." line. A
        // built table always has eight columns, so only a null portion array leads to the message.
        // Otherwise getCdrUpdatePortion runs a second time to build the printed table.
        if (state instanceof EnRouteState) {
            Object[][] cdrUpdatePortion = this.getCdrUpdatePortion(state);
            if (cdrUpdatePortion == null || cdrUpdatePortion.length == 0) {
                printService.print("No Route Track Portions Update");
            } else {
                printService.print(getCdrUpdatePortion(state),
                    cdrUpdateColumnNames,
                    cdrUpFormat, cdrUpWidth, 0);
                printService.newLine();
            }
        } else {
            printService.print("No Route Track Portions Update");
        }
    }

    private void printTerminalProcedureState(TerminalProcedureRouteState state,
        TerminalProcedureRouteState expandedState, IPrintService printService) {

        // Same tab stops as the en-route block, for the label and value lines below.
        printService.setTabs(new int[]{15, 16}, new int[]{0, 0});
        printService.print("Note : ", 0, 0);
        printService.print(state.getNote(), 0, 1);
        printService.newLine();
        printService.print("Length (NM) : ", 0, 0);
        printService.print(state.isLengthNull() ? "" :
            new Integer(state.getLength()).toString(), 0, 1);
        printService.newLine();
        // The synonym table may be null when the state has none.
        printService.print(getSynonym(state), getSynColumnNames(), null, synWidth, 0);
        printService.newLine();
        printService.print("Virt.Length(NM): ", 0, 0);
        // Blank when unset; otherwise the integer virtual length in nautical miles.
        printService.print(state.isVirtualLengthNull() ? "" :
            new Integer(state.getVirtualLength()).toString(), 0, 1);
        printService.newLine();
        printService.print(getConnectingPoint(state), getConnectingPointColumnNames(),
            null, connectingPointWidth, 0);
        printService.newLine();
        printService.print("Connects to AD : ", 0, 0);
        // Blank when no aerodrome is set; otherwise its business id.
        printService.print(state.getAerodrome() == null ? "" : EnvObjectHeaderHelper.getBusinessId(state.getAerodrome()),
            0, 1);
        printService.newLine();
        printService.newLine();
        printService.print("Connected Runway(s)");
        printService.print(getConnectingRnw(state), getConnectingRnwColumnNames(),
            null, connectingRnwWidth, 0);
        printService.newLine();
        printService.print("Complete Route Track");
        printService.print(getCompleteRtk(state), getCompleteRtkColumnNames(),
            null, completeRtkWidth, 0);
        // STAR states add their initial approach fix, or a line saying none is defined.
        if (state instanceof TerminalProcedureStarRouteState) {
            printService.newLine();
            EnvObjectHeader iaf;
            if ((iaf = ((TerminalProcedureStarRouteState) state).getInitialApproachFix()) == null) {
                printService.print("No Initial Approach Fix defined");
            } else {
                printService.print("Initial Approach Fix: " + EnvObjectHeaderHelper.getBusinessId(iaf), 0,
                    0);
            }
            printService.newLine();
        }
        // IAP states add their initial approach fix and category. StringUtils.isBlank treats a
        // null, empty or whitespace-only category as not defined.
        if (state instanceof TerminalProcedureIapRouteState) {
            printService.newLine();
            EnvObjectHeader iaf;
            if ((iaf = ((TerminalProcedureIapRouteState) state).getInitialApproachFix()) == null) {
                printService.print("No Initial Approach Fix defined");
            } else {
                printService.print("Initial Approach Fix: " + EnvObjectHeaderHelper.getBusinessId(iaf), 0,
                    0);
            }
            printService.newLine();
            if (StringUtils.isBlank(((TerminalProcedureIapRouteState) state).getCategory())) {
                printService.print("No Category defined");
            } else {
                printService.print("Category: " + ((TerminalProcedureIapRouteState) state).getCategory(),
                    0,
                    0);
            }
            printService.newLine();
        }

        // The track-portion table with whole applicabilities starts a new page, and the expanded
        // table follows on another. The expanded table uses the expanded state when one exists and
        // the state itself otherwise.
        printService.newPage();
        printService.print("Route Track Portions");
        printService.newLine();
        printService.print(getRtkPortionWithHolidays(state), getRtkPortionColumnNames(),
            rtkPortionWithHolidaysFormat, rtkPortionWithHolidaysWidth, 0);
        printService.newLine();

        printService.newPage();
        printService.print("Route Track Portions Expanded");
        printService.newLine();
        printService.print(getRtkPortion(expandedState == null ? state : expandedState),
            getRtkPortionColumnNames(), rtkPortionFormat, rtkPortionWidth, 0);
        printService.newLine();
    }

    /**
     * The getters return the shared static arrays themselves, so writing into a returned array
     * would change the headers of every later print.
     */
    private static String[] getSynColumnNames() {
        return synColumnNames;
    }

    private static String[] getRestrictionColumnNames() {
        return restrictionColumnNames;
    }

    private static String[] getConnectingPointColumnNames() {
        return connectingPointColumnNames;
    }

    private static String[] getConnectingRnwColumnNames() {
        return connectingRnwColumnNames;
    }

    private static String[] getCompleteRtkColumnNames() {
        return completeRtkColumnNames;
    }

    private static String[] getRtkPortionColumnNames() {
        return rtkPortionColumnNames;
    }

    private static String[] getEnRouteRtkPortionColumnNames() {
        return EnRouteRtkPortionColumnNames;
    }

}
