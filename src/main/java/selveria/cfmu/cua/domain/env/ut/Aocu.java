package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind AOCU; its states are AocuStates.
 */
public class Aocu extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Aocu in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
