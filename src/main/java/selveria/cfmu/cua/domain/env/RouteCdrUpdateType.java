package selveria.cfmu.cua.domain.env;

/**
 * The kinds of conditional route updates.
 */
public enum RouteCdrUpdateType {
    /**
     * The only constant, so values() has length one.
     */
    CLOSE
}
