package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind CEU; its states are CeuStates.
 */
public class Ceu extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Ceu in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
