package selveria.cfmu.cua.domain.env;

/**
 * The categories of airspaces in the airspace use plan.
 */
public enum AupCategory {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    AMA,
    NAM,
    RCA,
    UNSP
}
