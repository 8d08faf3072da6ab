package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind AOCC; its states are AoccStates.
 */
public class Aocc extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Aocc in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
