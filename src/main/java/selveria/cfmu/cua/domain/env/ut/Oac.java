package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind OAC; its states are OacStates.
 */
public class Oac extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Oac in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
