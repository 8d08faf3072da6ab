package selveria.cfmu.cua.domain.env.as;

/**
 * An airspace used for air traffic control (AUA),
 * composed of elementary sectors.
 */
public class Aua extends ComposedAirspace {

    /**
     * Adds no fields; only its class sets it apart from other composed airspaces.
     */
    private static final long serialVersionUID = 1L;
}
