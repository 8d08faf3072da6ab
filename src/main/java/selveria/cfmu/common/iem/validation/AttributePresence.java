package selveria.cfmu.common.iem.validation;

/**
 * Whether an attribute must, may or must not have a value.
 */
public enum AttributePresence {
    /**
     * A MANDATORY attribute without a value reports MISSING; a FORBIDDEN attribute with one
     * reports FORBIDDEN.
     */
    MANDATORY,
    OPTIONAL,
    FORBIDDEN
}
