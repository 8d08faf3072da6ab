package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind AOA; its states are AoaStates.
 */
public class Aoa extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Aoa in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
