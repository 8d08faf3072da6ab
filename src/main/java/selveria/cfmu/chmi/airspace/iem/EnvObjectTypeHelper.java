/*
 * Maps each EnvObjectType to the label shown for it. Null gives null, and a constant with no case
 * below is shown by its enum name.
 */
package selveria.cfmu.chmi.airspace.iem;

import selveria.cfmu.airspace.iem.EnvObjectType;

/**
 * The texts shown for the ENV object types.
 */
public final class EnvObjectTypeHelper {

    /**
     * The constructor is private, so the class is used only through its static method.
     */
    private EnvObjectTypeHelper() {
    }

    /**
     * @param type a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final EnvObjectType type) {
        // Switching on a null enum throws NullPointerException, so null is returned before the
        // switch.
        if (type == null) {
            return null;
        }
        switch (type) {
            case AIRBLOCK:
                return "Airblock";
            case AIRCRAFT:
                return "Aircraft";
            case AERODROME:
                return "Aerodrome";
            case AIRSPACE:
                return "Airspace";
            // Only these multi-word constants get a label that differs from their name in more
            // than capitalisation.
            case AERODROME_SET:
                return "Set of Aerodromes";
            case FLOW:
                return "Flow";
            case POINT:
                return "Point";
            case REFERENCE_LOCATION:
                return "Reference Location";
            case RESTRICTION:
                return "Restriction";
            case RESTRICTION_GROUP:
                return "Restriction Group";
            case ROUTE:
                return "Route";
            case OTS_ROUTE:
                return "OTS Route";
            case TRAFFIC_VOLUME:
                return "Traffic Volume";
            case UNIT:
                return "Unit";
            case TRAFFIC_VOLUME_SET:
                return "Traffic Volume Set";
            // A constant with no case here, including one added to EnvObjectType later, is shown
            // by its raw constant name rather than failing.
            default:
                return type.name();
        }
    }
}
