package selveria.cfmu.cua.domain.env;

/**
 * A boolean that may be undefined.
 */
public enum OptionalBoolean {
    /**
     * UNDEFINED is a third value, so mapping to Boolean must handle it apart from TRUE and FALSE.
     */
    TRUE,
    FALSE,
    UNDEFINED
}
