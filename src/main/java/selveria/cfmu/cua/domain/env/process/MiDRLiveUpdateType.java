package selveria.cfmu.cua.domain.env.process;

/**
 * What a live update of a minor data release does to its object.
 */
public enum MiDRLiveUpdateType {
    /**
     * Resolved by exact name; renaming a constant breaks stored updates.
     */
    CREATE,
    UPDATE,
    DELETE
}
