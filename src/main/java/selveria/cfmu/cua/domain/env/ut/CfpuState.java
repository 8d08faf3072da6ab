package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind CFPU during one period.
 */
public class CfpuState extends ReducedUnitState<Cfpu> {

    /**
     * Adds no fields; its class alone selects _env_ut_CfpuState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
