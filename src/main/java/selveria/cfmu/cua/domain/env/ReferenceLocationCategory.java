package selveria.cfmu.cua.domain.env;

/**
 * The categories of reference locations.
 */
public enum ReferenceLocationCategory {
    /**
     * The only constant, so values() has length one.
     */
    G
}
