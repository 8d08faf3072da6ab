package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * The type of a flight (field 8).
 */
public enum FlightType {
    /**
     * Single-letter names as in field 8. The order is not alphabetical, so keep it wherever
     * ordinals are relied on.
     */
    S,
    N,
    G,
    M,
    X
}
