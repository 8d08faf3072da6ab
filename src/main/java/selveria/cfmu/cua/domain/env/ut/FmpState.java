package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind FMP during one period.
 */
public class FmpState extends ReducedUnitState<Fmp> {

    /**
     * Adds no fields; its class alone selects _env_ut_FmpState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
