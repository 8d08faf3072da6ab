package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind FMU during one period.
 */
public class FmuState extends ReducedUnitState<Fmu> {

    /**
     * Adds no fields; its class alone selects _env_ut_FmuState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
