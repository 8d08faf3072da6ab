package selveria.cfmu.cua.domain.env.common;

/**
 * The severities of a validation error, in increasing order.
 */
public enum ValidationClassification {
    /**
     * Ordinals rise with severity; new constants belong in severity order.
     */
    WARNING,
    FATAL
}
