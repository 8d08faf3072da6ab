package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind ANSP; its states are AnspStates.
 */
public class Ansp extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Ansp in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
