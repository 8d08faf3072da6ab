package selveria.cfmu.cua.domain.env;

/**
 * The types of locations of a flow condition.
 */
public enum LocationType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    CROSSING,
    CROSSING_BORDER,
    TERMINAL_ARRIVING,
    TERMINAL_DEPARTING
}
