package selveria.cfmu.cua.domain.env;

/**
 * The formats of flight plan messages.
 */
public enum FpmFormat {
    /**
     * NONE is a real constant, distinct from a null format.
     */
    ICAO,
    NONE
}
