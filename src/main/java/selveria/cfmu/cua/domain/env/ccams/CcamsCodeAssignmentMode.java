package selveria.cfmu.cua.domain.env.ccams;

/**
 * How a CCAMS SSR code is assigned: when asked for, or at a set time.
 */
public enum CcamsCodeAssignmentMode {
    /**
     * Reordering these constants changes their ordinal values.
     */
    ON_REQUEST,
    ON_TIMER
}
