package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind AORO during one period.
 */
public class AoroState extends ReducedUnitState<Aoro> {

    /**
     * Adds no fields; its class alone selects _env_ut_AoroState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
