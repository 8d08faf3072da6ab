package selveria.cfmu.cua.domain.env.as;

/**
 * A part of a FIR (FIR_P).
 */
public class FirP extends Ir {

    /**
     * Keep this value fixed so earlier serialized instances still deserialize.
     */
    private static final long serialVersionUID = 1L;
}
