package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind EN; its states are EnStates.
 */
public class En extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_En in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
