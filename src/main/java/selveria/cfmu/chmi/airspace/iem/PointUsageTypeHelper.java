package selveria.cfmu.chmi.airspace.iem;

import selveria.cfmu.airspace.iem.PointUsageType;

/**
 * The texts shown for the usages of free route points.
 */
public final class PointUsageTypeHelper {

    private PointUsageTypeHelper() {
    }

    /**
     * @param type a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final PointUsageType type) {
        // The switch would throw on null, so null is answered first.
        if (type == null) {
            return null;
        }
        switch (type) {
            case FraEntry:
                return "FRA Entry";
            case FraExit:
                return "FRA Exit";
            case FraIntermediate:
                return "FRA Intermediate";
            case FraArrival:
                return "FRA Arrival";
            case FraDeparture:
                return "FRA Departure";
            // Any constant without a text here shows its constant name rather than null.
            default:
                return type.name();
        }
    }
}
