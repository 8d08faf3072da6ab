package selveria.cfmu.cua.domain.env.as;

/**
 * The state of a FIR/N.
 */
public class FirNState extends PirState {

    /**
     * Changing this value breaks deserialization of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
