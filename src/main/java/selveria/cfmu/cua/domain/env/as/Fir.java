package selveria.cfmu.cua.domain.env.as;

/**
 * A flight information region (FIR).
 */
public class Fir extends Ir {

    /**
     * Changing this value breaks deserialization of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
