package selveria.cfmu.chmi.model;

/**
 * Outcome of a controller procedure (start, shutdown preparation, data release change preparation,
 * printing).
 */
public enum ProcedureStatus {
    /** The procedure succeeded. */
    SUCCESS,
    /** The procedure failed. */
    FAILURE,
    /** The procedure was cancelled, by the user or by a controller. */
    CANCELLED
}
