package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind RCC during one period.
 */
public class RccState extends ReducedUnitState<Rcc> {

    /**
     * Adds no fields; its class alone selects _env_ut_RccState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
