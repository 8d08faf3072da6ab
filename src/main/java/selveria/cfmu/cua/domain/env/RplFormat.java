package selveria.cfmu.cua.domain.env;

/**
 * The formats of repetitive flight plans.
 */
public enum RplFormat {
    /**
     * NONE is a real constant, distinct from a null format.
     */
    IFPS,
    NONE
}
