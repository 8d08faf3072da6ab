package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind AISU; its states are AisuStates.
 */
public class Aisu extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Aisu in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
