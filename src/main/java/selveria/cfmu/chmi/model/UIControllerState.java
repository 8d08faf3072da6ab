package selveria.cfmu.chmi.model;

/**
 * User-interface state of a UI controller: ACTIVE when the user may work in its window,
 * INACTIVE when the window waits (before start, or while a foreground task runs).
 */
public enum UIControllerState {
    /** The user may work in the window. */
    ACTIVE,
    /** The window waits and does not accept work. */
    INACTIVE
}
