package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind HDLA during one period.
 */
public class HdlaState extends ReducedUnitState<Hdla> {

    /**
     * Adds no fields; its class alone selects _env_ut_HdlaState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
