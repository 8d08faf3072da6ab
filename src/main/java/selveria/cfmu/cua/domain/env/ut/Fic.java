package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind FIC; its states are FicStates.
 */
public class Fic extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Fic in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
