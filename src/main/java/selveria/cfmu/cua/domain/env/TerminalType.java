package selveria.cfmu.cua.domain.env;

/**
 * The terminal types of a flow condition.
 */
public enum TerminalType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    ARRIVAL,
    DEPARTURE,
    DEPARTURE_ARRIVAL
}
