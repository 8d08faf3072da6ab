package selveria.cfmu.cua.domain.env.as;

/**
 * An area: a composed airspace of NAS and IR airspaces.
 */
public class Area extends ComposedAirspace {

    /**
     * Adds no fields; only its class sets it apart from other composed airspaces.
     */
    private static final long serialVersionUID = 1L;
}
