package selveria.cfmu.cua.domain.env;

/**
 * The positions of an object relative to an area.
 */
public enum GeoLocatedInPosition {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    INSIDE,
    NEARBORDER,
    ONBORDER,
    OUTSIDE
}
