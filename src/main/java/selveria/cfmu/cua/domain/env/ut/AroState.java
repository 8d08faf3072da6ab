package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind ARO during one period.
 */
public class AroState extends ReducedUnitState<Aro> {

    /**
     * Adds no fields; its class alone selects _env_ut_AroState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
