package selveria.cfmu.chmi.domain.env;

import selveria.cfmu.cua.domain.env.FlightType;

/**
 * The texts shown for the ICAO flight types.
 */
public final class FlightTypeHelper {

    private FlightTypeHelper() {
    }

    /**
     * @param type a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final FlightType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case S:
                return "Scheduled";
            case N:
                return "Non-scheduled";
            case G:
                return "General Aviation";
            case M:
                return "Military";
            case X:
                return "Other";
            // Any other flight type is shown by its one-letter constant name rather than null.
            default:
                return type.name();
        }
    }
}
