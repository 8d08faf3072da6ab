package selveria.cfmu.cua.domain.env.as;

/**
 * A composed reserved airspace (CRAS).
 */
public class Cras extends ComposedAirspace {

    /**
     * Keep this value fixed so earlier serialized instances still deserialize.
     */
    private static final long serialVersionUID = 1L;
}
