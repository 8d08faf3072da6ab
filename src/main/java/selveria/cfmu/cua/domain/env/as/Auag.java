package selveria.cfmu.cua.domain.env.as;

/**
 * A group of AUAs (AUAG).
 */
public class Auag extends ComposedAirspace {

    /**
     * Keep this value fixed; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
}
