package selveria.cfmu.cua.domain.env.as;

/**
 * The state of a CDA airspace.
 */
public class CdaState extends ElementaryAirspaceState {

    /**
     * Keep this value fixed so earlier serialized states still deserialize.
     */
    private static final long serialVersionUID = 1L;
}
