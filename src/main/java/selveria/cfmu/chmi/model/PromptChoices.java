package selveria.cfmu.chmi.model;

/**
 * The answer of the user to a modal prompt. YES is reported as OK; a closed dialog is reported
 * as CANCEL.
 */
public enum PromptChoices {
    /** OK or Yes. */
    OK,
    /** No. */
    NO,
    /** Cancel, or the dialog was closed. */
    CANCEL
}
