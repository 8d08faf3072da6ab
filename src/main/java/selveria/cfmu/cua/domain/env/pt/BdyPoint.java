package selveria.cfmu.cua.domain.env.pt;

/**
 * A point of kind BDY: a boundary point, on the border between two regions; its states are BdyPointStates.
 */
public class BdyPoint extends Point {

    /**
     * Point.Discriminator has _env_pt_BdyPoint for this class; keep them in step.
     */
    private static final long serialVersionUID = 1L;
}
