package selveria.cfmu.cua.domain.env.as;

/**
 * A composed restricted airspace (CRSA), composed of ERSAs.
 */
public class Rsag extends ComposedAirspace {

    /**
     * Java serialization checks this value; changing it rejects instances serialized before.
     */
    private static final long serialVersionUID = 1L;
}
