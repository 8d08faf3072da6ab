package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind EN during one period.
 */
public class EnState extends ReducedUnitState<En> {

    /**
     * Adds no fields; its class alone selects _env_ut_EnState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
