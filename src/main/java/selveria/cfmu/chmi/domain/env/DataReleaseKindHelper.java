package selveria.cfmu.chmi.domain.env;

import selveria.cfmu.chmi.model.DataReleaseKind;

/**
 * The texts shown for the kinds of data releases.
 */
public final class DataReleaseKindHelper {

    private DataReleaseKindHelper() {
    }

    /**
     * @param kind a kind, or null
     * @return the text shown for it (MDR or PRV), or null for null
     */
    public static String getDescription(final DataReleaseKind kind) {
        // Null gives null, not a text.
        if (kind == null) {
            return null;
        }
        switch (kind) {
            case MAJOR:
                return "MDR";
            case PREVALIDATION:
                return "PRV";
            // A kind with no case shows its constant name.
            default:
                return kind.name();
        }
    }
}
