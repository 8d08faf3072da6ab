package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind AOCU during one period.
 */
public class AocuState extends ReducedUnitState<Aocu> {

    /**
     * Adds no fields; its class alone selects _env_ut_AocuState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
