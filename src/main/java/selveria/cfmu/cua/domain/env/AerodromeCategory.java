package selveria.cfmu.cua.domain.env;

/**
 * The categories of aerodromes.
 */
public enum AerodromeCategory {
    DOM,
    INTL,
    /**
     * UNKNOWN is a value of its own, distinct from a field left null.
     */
    UNKNOWN
}
