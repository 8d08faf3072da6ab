package selveria.cfmu.cua.domain.env;

/**
 * The ICAO flight types.
 */
public enum FlightType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    G,
    M,
    N,
    S,
    X
}
