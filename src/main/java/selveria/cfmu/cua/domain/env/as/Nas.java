package selveria.cfmu.cua.domain.env.as;

/**
 * A national airspace (NAS), composed of IR airspaces.
 */
public class Nas extends ComposedAirspace {

    /**
     * Changing this value breaks deserialization of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
