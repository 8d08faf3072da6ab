package selveria.cfmu.chmi.airspace.iem;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;

/**
 * The texts shown for the flight plan processings of restrictions.
 */
public final class FlightPlanProcessingHelper {

    /**
     * The class holds only static methods, so it is never instantiated.
     */
    private FlightPlanProcessingHelper() {
    }

    /**
     * @param processing a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final FlightPlanProcessing processing) {
        // The switch would throw on null, so null is answered first.
        if (processing == null) {
            return null;
        }
        switch (processing) {
            case AF:
                return "Aerodrome Flight Rule";
            case D:
                return "DCT Limitation";
            case HS:
                return "Hard/Soft Traffic Flow";
            case PT:
                return "Profile Tuning";
            case T:
                return "Aircraft Type on TP";
            case SC:
                return "SSR Code Restriction";
            case F:
                return "FRA Restriction";
            case EM:
                return "Error Management";
            // Any constant without a text here shows its constant name rather than null.
            default:
                return processing.name();
        }
    }
}
