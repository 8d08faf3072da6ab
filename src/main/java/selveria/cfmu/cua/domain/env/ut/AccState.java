package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind ACC during one period.
 */
public class AccState extends ReducedUnitState<Acc> {

    /**
     * Adds no fields; its class alone selects _env_ut_AccState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
