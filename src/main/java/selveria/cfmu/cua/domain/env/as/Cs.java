package selveria.cfmu.cua.domain.env.as;

/**
 * A composed sector (CS).
 */
public class Cs extends ComposedAirspace {

    /**
     * Changing this value breaks deserialization of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
