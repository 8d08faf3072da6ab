package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind RCC; its states are RccStates.
 */
public class Rcc extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Rcc in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
