package selveria.cfmu.cua.domain.env.as;

/**
 * An elementary restricted airspace (ERSA).
 */
public class Rsa extends ElementaryAirspace {

    /**
     * Changing this value breaks deserialization of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
