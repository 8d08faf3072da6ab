package selveria.cfmu.cua.domain.env.pt;

/**
 * The attributes of a GEO point during one period.
 */
public class GeoPointState extends PointState {

    /**
     * Adds no fields; PointState.Discriminator names it _env_pt_GeoPointState.
     */
    private static final long serialVersionUID = 1L;
}
