package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind AOCC during one period.
 */
public class AoccState extends ReducedUnitState<Aocc> {

    /**
     * Adds no fields; its class alone selects _env_ut_AoccState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
