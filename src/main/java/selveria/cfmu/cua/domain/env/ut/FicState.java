package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a unit of kind FIC during one period.
 */
public class FicState extends ReducedUnitState<Fic> {

    /**
     * Adds no fields; its class alone selects _env_ut_FicState in ReducedUnitState.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
