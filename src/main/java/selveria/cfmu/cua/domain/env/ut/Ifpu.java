package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind IFPU; its states are IfpuStates.
 */
public class Ifpu extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Ifpu in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
