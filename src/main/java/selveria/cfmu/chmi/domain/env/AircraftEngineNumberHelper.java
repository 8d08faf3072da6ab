package selveria.cfmu.chmi.domain.env;

import selveria.cfmu.cua.domain.env.AircraftEngineNumber;

/**
 * The texts shown for the numbers of engines of an aircraft classification.
 */
public final class AircraftEngineNumberHelper {

    private AircraftEngineNumberHelper() {
    }

    /**
     * @param number a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final AircraftEngineNumber number) {
        // Null gives null, not a text, so callers must allow for it.
        if (number == null) {
            return null;
        }
        switch (number) {
            case N_1:
                return "1";
            case N_2:
                return "2";
            case N_3:
                return "3";
            case N_4:
                return "4";
            case N_6:
                return "6";
            case N_8:
                return "8";
            case N_C:
                return "C";
            // The ALLNUMS wildcard shows as "Any".
            case ALLNUMS:
                return "Any";
            // A value with no case shows its constant name.
            default:
                return number.name();
        }
    }
}
