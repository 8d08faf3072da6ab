package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind OAC during one period.
 */
public class OacState extends ReducedUnitState<Oac> {

    /**
     * Adds no fields; its class alone selects _env_ut_OacState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
