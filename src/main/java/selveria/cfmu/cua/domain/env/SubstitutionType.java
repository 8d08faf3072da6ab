package selveria.cfmu.cua.domain.env;

/**
 * The substitution types of a unit's process messages.
 */
public enum SubstitutionType {
    /**
     * NONE is a real constant, distinct from a null substitution.
     */
    NONE,
    FULL,
    PARTIAL
}
