package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind AORO; its states are AoroStates.
 */
public class Aoro extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Aoro in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
