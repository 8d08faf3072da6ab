package selveria.cfmu.cua.domain.env.pt;

/**
 * A point of kind ICP: an ICP point, with a textual usage; its states are IcpPointStates.
 */
public class IcpPoint extends Point {

    /**
     * Point.Discriminator has _env_pt_IcpPoint for this class; keep them in step.
     */
    private static final long serialVersionUID = 1L;
}
