package selveria.cfmu.chmi.model;

/**
 * Status of a task, as reported to its controller. The last four values are terminal.
 */
public enum TaskStatus {
    /** Created, not running yet. */
    IDLE,
    /** Running. */
    RUNNING,
    /** Ended without problem. */
    FINISHED_SUCCESS,
    /** Ended, with warnings. */
    FINISHED_WARNINGS,
    /** Ended with an error. */
    FINISHED_ERROR,
    /** Cancelled before its end. */
    CANCELLED
}
