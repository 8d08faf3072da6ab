package selveria.cfmu.chmi.model;

/**
 * The buttons offered by a modal prompt.
 */
public enum PromptOptions {
    /** OK only. */
    OK,
    /** OK and Cancel. */
    OK_CANCEL,
    /** Yes and No. */
    YES_NO,
    /** Yes, No and Cancel. */
    YES_NO_CANCEL
}
