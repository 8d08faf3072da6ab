package selveria.cfmu.cua.domain.env.as;

/**
 * A cluster of elementary sectors.
 */
public class Cluster extends ComposedAirspace {

    /**
     * Changing this value breaks deserialization of earlier serialized clusters.
     */
    private static final long serialVersionUID = 1L;
}
