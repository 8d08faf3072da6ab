package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind ACC; its states are AccStates.
 */
public class Acc extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Acc in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
