package selveria.cfmu.cua.domain.env.as;

/**
 * An elementary reserved airspace (ERAS).
 */
public class Eras extends ElementaryAirspace {

    /**
     * Keep this value fixed so earlier serialized instances still deserialize.
     */
    private static final long serialVersionUID = 1L;
}
