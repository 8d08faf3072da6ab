package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind ATSS; its states are AtsStates.
 */
public class Ats extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Ats in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
