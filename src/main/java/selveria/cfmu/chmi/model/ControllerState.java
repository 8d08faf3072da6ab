package selveria.cfmu.chmi.model;

/**
 * Life-cycle state of a controller: NEW until started, RUNNING once its start succeeded,
 * WAITING_FOR_DISPOSAL while it shuts down, DISPOSED afterwards.
 */
public enum ControllerState {
    /** Created, not started yet. */
    NEW,
    /** Started successfully. */
    RUNNING,
    /** Shutting down. */
    WAITING_FOR_DISPOSAL,
    /** Shut down; the controller is no longer used. */
    DISPOSED
}
