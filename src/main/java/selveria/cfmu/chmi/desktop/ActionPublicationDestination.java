package selveria.cfmu.chmi.desktop;

/**
 * Value of the action property "Action Publication Destination": where an action is shown.
 */
public enum ActionPublicationDestination {
    /** In a menu only. */
    MENU,
    /** In a menu and as a toolbar button. */
    MENU_AND_TOOLBAR
}
