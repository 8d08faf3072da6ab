package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind ARO; its states are AroStates.
 */
public class Aro extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Aro in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
