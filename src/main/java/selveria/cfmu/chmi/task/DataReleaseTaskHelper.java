package selveria.cfmu.chmi.task;

import selveria.cfmu.chmi.model.ChmiDataRelease;

/**
 * Helpers on data releases for controllers and tasks.
 */
public final class DataReleaseTaskHelper {

    private DataReleaseTaskHelper() {
    }

    /**
     * @param first a data release, may be null
     * @param second a data release, may be null
     * @return true when both are null, or both are the same data release (same MDR id, whatever
     *         their minor release)
     */
    public static boolean sameId(ChmiDataRelease first, ChmiDataRelease second) {
        if ((first == null) || (second == null)) {
            // Both null gives true; exactly one null gives false.
            return first == second;
        }
        // Only the MDR ids are compared, so both releases must have an MDR with a non-null id.
        return first.getMdr().getDrId().equals(second.getMdr().getDrId());
    }
}
