package selveria.cfmu.chmi.domain.env;

import selveria.cfmu.cua.domain.env.DataReleaseType;

/**
 * The texts shown for the statuses of data releases.
 */
public final class DataReleaseTypeHelper {

    private DataReleaseTypeHelper() {
    }

    /**
     * @param type a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final DataReleaseType type) {
        // A null type gives null rather than a text, so callers can tell a missing status from an
        // unknown one.
        if (type == null) {
            return null;
        }
        switch (type) {
            case PREPARATION:
                return "Preparation";
            case VALIDATION:
                return "Validation";
            case CFMU_VALIDATION:
                return "CFMU Validation";
            case PREOPS:
                return "Pre-operational";
            case OPS:
                return "Operational";
            case ARCHIVED:
                return "Archived";
            // A constant without its own text is shown by its constant name, so a new status never
            // shows as null.
            default:
                return type.name();
        }
    }
}
