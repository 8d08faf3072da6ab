package selveria.cfmu.cua.domain.env;

/**
 * The roles of a unit in a relation.
 */
public enum UnitRole {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    CHILD,
    PARENT,
    RECEIVER,
    SENDER
}
