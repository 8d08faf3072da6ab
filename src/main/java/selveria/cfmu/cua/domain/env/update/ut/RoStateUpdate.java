package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one RO state. A null field is unchanged.
 */
public class RoStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the RO kind.
     */
    private static final long serialVersionUID = 1L;
}
