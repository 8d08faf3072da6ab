package selveria.cfmu.chmi.util;

import selveria.cfmu.airspace.iem.EnvObjectType;

/**
 * Helpers about the ENV object types.
 */
public final class EnvUtil {

    private EnvUtil() {
    }

    /**
     * @param type an object type
     * @return true when objects of that type can be plotted on the map (the types the map has an
     *         adapter for)
     */
    public static boolean isPlottable(EnvObjectType type) {
        // A null type is never plottable.
        if (type == null) {
            return false;
        }
        // Only these six types are plottable; a type added to the enumeration stays unplottable
        // until listed here.
        switch (type) {
        case AERODROME:
        case AERODROME_SET:
        case AIRBLOCK:
        case AIRSPACE:
        case POINT:
        case ROUTE:
            return true;
        default:
            return false;
        }
    }

    /**
     * @param type an object type
     * @return true when objects of that type can be plotted on the map
     */
    public static boolean isPlottable(selveria.cfmu.cua.domain.env.EnvObjectType type) {
        // Decides on the type returned by getIemType, so both overloads give the same answer.
        return type != null && isPlottable(type.getIemType());
    }
}
