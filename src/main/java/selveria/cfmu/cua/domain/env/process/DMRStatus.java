package selveria.cfmu.cua.domain.env.process;

/**
 * The status of a DMR (data modification request): objects may be locked and changed under an
 * OPEN DMR only.
 */
public enum DMRStatus {
    /**
     * Enums serialize by name; renaming a constant breaks stored values.
     */
    OPEN,
    CLOSED
}
