package selveria.cfmu.cua.domain.env;

/**
 * The control types of aerodromes.
 */
public enum AerodromeControlType {
    CIVIL,
    JOINT,
    MILITARY,
    /**
     * UNKNOWN is a value of its own, distinct from a field left null.
     */
    UNKNOWN
}
