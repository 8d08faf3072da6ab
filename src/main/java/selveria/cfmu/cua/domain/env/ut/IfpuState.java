package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind IFPU during one period.
 */
public class IfpuState extends ReducedUnitState<Ifpu> {

    /**
     * Adds no fields; its class alone selects _env_ut_IfpuState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
