package selveria.cfmu.chmi.model;

/**
 * Level of a message shown to the user; it selects the icon of the prompt.
 */
public enum MessageLevel {
    /** Information. */
    INFO,
    /** Warning. */
    WARNING,
    /** Error. */
    ERROR,
    /** Question asked to the user. */
    QUESTION
}
