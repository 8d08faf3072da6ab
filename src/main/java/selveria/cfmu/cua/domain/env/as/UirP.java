package selveria.cfmu.cua.domain.env.as;

/**
 * A part of a UIR (UIR_P).
 */
public class UirP extends Ir {

    /**
     * Changing this breaks reading UirP instances serialized before.
     */
    private static final long serialVersionUID = 1L;
}
