package selveria.cfmu.cua.domain.env.pt;

/**
 * A point of kind COR: a COR point; its states are CorPointStates.
 */
public class CorPoint extends Point {

    /**
     * Point.Discriminator has _env_pt_CorPoint for this class; keep them in step.
     */
    private static final long serialVersionUID = 1L;
}
