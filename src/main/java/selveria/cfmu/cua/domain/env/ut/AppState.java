package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind APP during one period.
 */
public class AppState extends ReducedUnitState<App> {

    /**
     * Adds no fields; its class alone selects _env_ut_AppState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
