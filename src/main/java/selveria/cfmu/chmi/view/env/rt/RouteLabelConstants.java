/*
 * Shared display strings and a colour for the route track views. Most codes come in SHORT and LONG
 * pairs that LegendDialog joins with EQUALS_SEPERATOR. As fields of an interface, the constants
 * are implicitly static and final, and other code refers to them through the interface name.
 */
package selveria.cfmu.chmi.view.env.rt;

import java.awt.Color;

/**
 * RouteLabelConstants holds labels and color for route track display.
 * 
 */
public interface RouteLabelConstants {
    public final static String LEGEND = "Legend";

    public final static String EXPAND_ENTIRE_ROUTE = "Expand entire route";
    /**
     * Separator between a short code and its long text; for example "W" + ": " + "Westbound" gives
     * "W: Westbound".
     */
    public final static String EQUALS_SEPERATOR = ": ";

    /**
     * Vertical and level codes, shown in the legend's first column.
     */
    public final static String UPPER_FLIGHT_LEVEL_RANGE_SHORT = "U FLR";
    public final static String UPPER_FLIGHT_LEVEL_RANGE_LONG = "Upper Flight Level Range";
    public final static String LOWER_FLIGHT_LEVEL_RANGE_SHORT = "L FLR";
    public final static String LOWER_FLIGHT_LEVEL_RANGE_LONG = "Lower Flight Level Range";
    public final static String UPPER_VERTICAL_LIMIT_SHORT = "U VL";
    public final static String UPPER_VERTICAL_LIMIT_LONG = "Upper Vertical Limit";
    public final static String LOWER_VERTICAL_LIMIT_SHORT = "L VL";
    public final static String LOWER_VERTICAL_LIMIT_LONG = "Lower Vertical Limit";
    public final static String VIRTUAL_LENGTH_SHORT = "Vir L";
    public final static String VIRTUAL_LENGTH_LONG = "Virtual Length (NM)";
    public final static String FLIGHT_LEVEL_SHORT = "FL";
    public final static String FLIGHT_LEVEL_LONG = "Flight Level";
    public final static String BLANK_SHORT = "B";
    public final static String BLANK_LONG = "Blank";
    public final static String WESTBOUND_SHORT = "W";
    public final static String WESTBOUND_LONG = "Westbound";
    public final static String EASTBOUND_SHORT = "E";
    public final static String EASTBOUND_LONG = "Eastbound";
    public final static String IFR_SHORT = "I";
    public final static String IFR_LONG = "IFR";
    public final static String VFR_SHORT = "V";
    public final static String VFR_LONG = "VFR";
    public final static String RVSM_SHORT = "R";
    public final static String RVSM_LONG = "RVSM Area";
    public final static String NOT_AVAILABLE_SHORT = "N";
    public final static String NOT_AVAILABLE_LONG = "Not Available";
    
    /**
     * Day-type codes shown in the legend's third column. Each SHORT has a LONG counterpart below,
     * paired by the part of the name before the underscore.
     */
    public final static String WRK_SHORT = "WRK";
    public final static String BFR_SHORT = "BFR";
    public final static String EXC_SHORT = "EXC";
    public final static String DEF_SHORT = "DEF";
    public final static String DBH_SHORT = "H-1";
    public final static String DAH_SHORT = "H+1";
    public final static String HOL_SHORT = "H0";

    public final static String WRK_LONG = "Working day";
    public final static String BFR_LONG = "Busy Friday";
    public final static String EXC_LONG = "Excludes Special Days";
    public final static String DEF_LONG = "Default";
    public final static String DBH_LONG = "Day Before Holiday";
    public final static String DAH_LONG = "Day After Holiday";
    public final static String HOL_LONG = "Holiday";

    /**
     * Same RGB values as RtCompleteRouteTrackPanel.AERODROME_COLOR, which that panel uses for its
     * own swatch; LegendDialog paints its swatch with this one.
     */
    public final static Color AERODROME_COLOR = new Color(245, 245, 220);

    public final static String AERODROME = "Aerodrome";

    public final static String ICAO_ID = "ICAO id";

    public final static String ROUTE_TYPE = "Route Type";

    public final static String REFRESH = "Refresh";

    public final static String UPDATE = "Update";

    /**
     * Status messages telling whether the displayed track information is current.
     */
    public static final String VALID_TRACK_INFO = "Up to date track information displayed.";
    public static final String INVALID_TRACK_INFO = "Up to date track information NOT displayed. Refresh to update.";

}
