package selveria.cfmu.cua.domain.env;

/**
 * The conditional route categories.
 */
public enum CdrCategory {
    /**
     * ZERO has ordinal 1 and THREE ordinal 4, so never read the category number from ordinal().
     */
    NOT_AVAILABLE,
    ZERO,
    ONE,
    TWO,
    THREE,
    UNDEFINED
}
