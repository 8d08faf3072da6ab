package selveria.cfmu.chmi.desktop;

/**
 * Value of the action property "Desktop Menu": the menu an action goes to.
 */
public enum DesktopMenu {
    /** The action menu of the frame the action belongs to. */
    ACTION,
    /** The application menu of the desktop. */
    APPLICATION
}
