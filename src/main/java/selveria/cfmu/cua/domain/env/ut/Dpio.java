package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind DPIO; its states are DpioStates.
 */
public class Dpio extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Dpio in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
