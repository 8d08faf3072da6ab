package selveria.cfmu.cua.domain.env.as;

/**
 * A region: AUAs, AUAGs and elementary sectors, with its own air blocks.
 */
public class Region extends ComposedAirspace {

    /**
     * Keep this value fixed so earlier serialized instances still deserialize.
     */
    private static final long serialVersionUID = 1L;
}
