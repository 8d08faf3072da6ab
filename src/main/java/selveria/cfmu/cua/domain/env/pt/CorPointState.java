package selveria.cfmu.cua.domain.env.pt;

/**
 * The attributes of a COR point during one period.
 */
public class CorPointState extends PointState {

    /**
     * Adds no fields; PointState.Discriminator names it _env_pt_CorPointState.
     */
    private static final long serialVersionUID = 1L;
}
