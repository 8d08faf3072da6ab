/*
 * Maps each EnvObjectType constant to the text shown for it, giving null for null and the
 * constant's own name for any constant without a case of its own, so a caller always gets a
 * non-null text for a non-null value.
 */
package selveria.cfmu.chmi.domain.env;

import selveria.cfmu.cua.domain.env.EnvObjectType;

/**
 * The texts shown for the (domain model) ENV object types.
 */
public final class EnvObjectTypeHelper {

    /**
     * Private so the class is never instantiated; it is used only through its static method.
     */
    private EnvObjectTypeHelper() {
    }

    /**
     * @param type a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final EnvObjectType type) {
        // Checked before the switch because switching on a null enum throws NullPointerException.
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
            case SETOFAERODROME:
                return "Set of Aerodromes";
            case FLOW:
                return "Flow";
            case POINT:
                return "Point";
            case REFLOC:
                return "Reference Location";
            case RESTRICTION:
                return "Restriction";
            case RESTRICTIONGROUP:
                return "Restriction Group";
            case ROUTE:
                return "Route";
            case OTSROUTE:
                return "OTS Route";
            case TRAFFICVOLUME:
                return "Traffic Volume";
            case UNIT:
                return "Unit";
            case TRAFFICVOLUMESET:
                return "Traffic Volume Set";
            // Reached by any constant with no case above; it shows as its declared name rather
            // than null.
            default:
                return type.name();
        }
    }
}
