package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind CFPU; its states are CfpuStates.
 */
public class Cfpu extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Cfpu in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
