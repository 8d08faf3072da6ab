package selveria.cfmu.chmi.domain.env.process;

import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdateType;

/**
 * The texts shown for the kinds of live updates of a minor data release.
 */
public final class MiDRLiveUpdateTypeHelper {

    private MiDRLiveUpdateTypeHelper() {
    }

    /**
     * @param type a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final MiDRLiveUpdateType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case CREATE:
                return "Creation";
            case UPDATE:
                return "Update";
            case DELETE:
                return "Deletion";
            // Any other kind of update is shown by its constant name rather than null.
            default:
                return type.name();
        }
    }
}
