package selveria.cfmu.cua.domain;

/**
 * The cardinal direction of a magnetic variation.
 */
public enum Cardinal {
    /**
     * A magnetic variation is either east or west.
     */
    EAST,
    WEST
}
