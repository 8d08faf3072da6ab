package selveria.cfmu.cua.domain.env.as;

/**
 * An elementary sector (ES).
 */
public class Es extends ElementaryAirspace {

    /**
     * Changing this value breaks deserialization of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
