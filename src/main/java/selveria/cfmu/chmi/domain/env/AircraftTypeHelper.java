package selveria.cfmu.chmi.domain.env;

import selveria.cfmu.cua.domain.env.AircraftType;

/**
 * The texts shown for the aircraft types of an aircraft classification.
 */
public final class AircraftTypeHelper {

    private AircraftTypeHelper() {
    }

    /**
     * @param type a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final AircraftType type) {
        // Null gives null, not a text.
        if (type == null) {
            return null;
        }
        switch (type) {
            case LANDPLANE:
                return "Landplane";
            case SEAPLANE:
                return "Seaplane";
            case AMPHIBIAN:
                return "Amphibian";
            case HELICOPTER:
                return "Helicopter";
            case GYROCOPTER:
                return "Gyrocopter";
            case TILT_WING:
                return "Tilt-wing";
            // The wildcard constant, spelt as declared, shows as "Any".
            case CLASSIFICATION_WILCARD:
                return "Any";
            // A value with no case shows its constant name.
            default:
                return type.name();
        }
    }
}
