package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind AMC; its states are AmcStates.
 */
public class Amc extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Amc in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
