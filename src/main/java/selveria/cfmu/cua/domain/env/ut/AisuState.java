package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind AISU during one period.
 */
public class AisuState extends ReducedUnitState<Aisu> {

    /**
     * Adds no fields; its class alone selects _env_ut_AisuState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
