package selveria.cfmu.cua.domain.env;

/**
 * The types of runways.
 */
public enum RunwayType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    HELI,
    RUNWAY
}
