/*
 * Gathers the fixed texts for route displays: short and long label pairs for flight-level,
 * vertical-limit, length, direction and rule terms, plus a separator and legend and aerodrome
 * captions. It also holds the Refresh and Update texts, the two track-status messages and one
 * shared colour.
 */
package selveria.cfmu.chmi.controller.env.rt;

import java.awt.Color;

/**
 * Every field of an interface is implicitly public static final, so a class that implements it can
 * use the constants without qualification.
 */
public interface RouteLabelConstants {
    // General
    public static final String EQUALS_SEPERATOR = ": ";

    /**
     * Each _SHORT text is the compact form of the _LONG text beside it, so the two should be
     * changed together.
     */
    public static final String UPPER_FLIGHT_LEVEL_RANGE_SHORT = "U FLR";
    public static final String UPPER_FLIGHT_LEVEL_RANGE_LONG = "Upper Flight Level Range";
    public static final String LOWER_FLIGHT_LEVEL_RANGE_SHORT = "L FLR";
    public static final String LOWER_FLIGHT_LEVEL_RANGE_LONG = "Lower Flight Level Range";
    public static final String UPPER_VERTICAL_LIMIT_SHORT = "U VL";
    public static final String UPPER_VERTICAL_LIMIT_LONG = "Upper Vertical Limit";
    public static final String LOWER_VERTICAL_LIMIT_SHORT = "L VL";
    public static final String LOWER_VERTICAL_LIMIT_LONG = "Lower Vertical Limit";

    public static final String VIRTUAL_LENGTH_SHORT = "Vir L";
    public static final String VIRTUAL_LENGTH_LONG = "Virtual Length (NM)";

    public static final String FLIGHT_LEVEL_SHORT = "FL";
    public static final String FLIGHT_LEVEL_LONG = "Flight Level";

    public static final String BLANK_SHORT = "B";
    public static final String BLANK_LONG = "Blank";

    public static final String WESTBOUND_SHORT = "W";
    public static final String WESTBOUND_LONG = "Westbound";

    public static final String EASTBOUND_SHORT = "E";
    public static final String EASTBOUND_LONG = "Eastbound";

    public static final String IFR_SHORT = "I";
    public static final String IFR_LONG = "IFR";

    public static final String VFR_SHORT = "V";
    public static final String VFR_LONG = "VFR";

    public static final String RVSM_SHORT = "R";
    public static final String RVSM_LONG = "RVSM Area";

    public static final String NOT_AVAILABLE_SHORT = "N";
    public static final String NOT_AVAILABLE_LONG = "Not Available";

    public static final String LEGEND = "Legend";

    /**
     * Created once when the interface is initialised and shared by every user; java.awt.Color is
     * immutable, so no user can alter it.
     */
    public static final Color AERODROME_COLOR = new Color(245, 245, 220);
    public static final String AERODROME = "Aerodrome";

    public static final String ICAO_ID = "ICAO id";
    public static final String ROUTE_TYPE = "Route Type";

    public static final String REFRESH = "Refresh";
    public static final String UPDATE = "Update";
    public static final String VALID_TRACK_INFO = "Up to date track information displayed.";
    /**
     * This message asks the user to refresh, matching the REFRESH text above; VALID_TRACK_INFO is
     * its counterpart.
     */
    public static final String INVALID_TRACK_INFO = "Up to date track information NOT displayed. Refresh to update.";
}
