package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind FMP; its states are FmpStates.
 */
public class Fmp extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Fmp in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
