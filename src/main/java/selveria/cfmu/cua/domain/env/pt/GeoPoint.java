package selveria.cfmu.cua.domain.env.pt;

/**
 * A point of kind GEO: a geographical point, given by its coordinates only; its states are GeoPointStates.
 */
public class GeoPoint extends Point {

    /**
     * Point.Discriminator has _env_pt_GeoPoint for this class; keep them in step.
     */
    private static final long serialVersionUID = 1L;
}
