package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind HDLA; its states are HdlaStates.
 */
public class Hdla extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Hdla in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
