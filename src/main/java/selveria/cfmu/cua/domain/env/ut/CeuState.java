package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind CEU during one period.
 */
public class CeuState extends ReducedUnitState<Ceu> {

    /**
     * Adds no fields; its class alone selects _env_ut_CeuState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
