package selveria.cfmu.chmi.domain.env;

import selveria.cfmu.cua.domain.env.ReferenceLocationType;

/**
 * The texts shown for the types of reference locations, and the type of a two-letter code.
 */
public final class ReferenceLocationTypeHelper {

    private ReferenceLocationTypeHelper() {
    }

    /**
     * @param type a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final ReferenceLocationType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case AD:
                return "Aerodrome";
            case AS:
                return "Airspace";
            case AZ:
                return "Set of Aerodromes";
            case SP:
                return "Significant Point";
            // A type without its own text is shown by its two-letter constant name.
            default:
                return type.name();
        }
    }

    /**
     * @param name the name of a type (its two-letter code)
     * @return the type of that name, or null if there is none
     */
    public static ReferenceLocationType fromName(final String name) {
        // Exact, case-sensitive match on the constant name. A null or unknown name gives null
        // instead of the exception that valueOf would throw.
        for (ReferenceLocationType type : ReferenceLocationType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
