package selveria.cfmu.cua.domain.env;

/**
 * The types of restrictions.
 */
public enum RestrictionType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    A,
    C,
    D,
    DE,
    F,
    FI,
    H,
    I,
    M,
    R,
    RE
}
