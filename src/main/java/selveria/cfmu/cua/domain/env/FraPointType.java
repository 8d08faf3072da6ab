package selveria.cfmu.cua.domain.env;

/**
 * The types of free route points.
 */
public enum FraPointType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    EE,
    I,
    N,
    X
}
