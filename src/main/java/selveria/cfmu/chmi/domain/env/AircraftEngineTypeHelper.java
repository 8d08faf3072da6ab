package selveria.cfmu.chmi.domain.env;

import selveria.cfmu.cua.domain.env.AircraftEngineType;

/**
 * The texts shown for the engine types of an aircraft classification.
 */
public final class AircraftEngineTypeHelper {

    private AircraftEngineTypeHelper() {
    }

    /**
     * @param type a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final AircraftEngineType type) {
        // Null gives null, not a text.
        if (type == null) {
            return null;
        }
        switch (type) {
            case JET:
                return "Jet";
            case PISTON:
                return "Piston";
            case TURBOPROP:
                return "Turboprop";
            // The ALLENGTYPES wildcard shows as "Any".
            case ALLENGTYPES:
                return "Any";
            // A value with no case shows its constant name.
            default:
                return type.name();
        }
    }
}
