package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one OAC state. A null field is unchanged.
 */
public class OacStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the OAC kind.
     */
    private static final long serialVersionUID = 1L;
}
