package selveria.cfmu.cua.domain.env;

/**
 * The directions of an organised track.
 */
public enum OtsDirection {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    EASTBOUND,
    WESTBOUND
}
