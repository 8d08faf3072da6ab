package selveria.cfmu.cua.domain.env.pt;

/**
 * A point of kind NVA: a navigation aid, with its magnetic variation and co-located aids; its states are NvaPointStates.
 */
public class NvaPoint extends Point {

    /**
     * Point.Discriminator has _env_pt_NvaPoint for this class; keep them in step.
     */
    private static final long serialVersionUID = 1L;
}
