package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one UAC state. A null field is unchanged.
 */
public class UacStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the UAC kind.
     */
    private static final long serialVersionUID = 1L;
}
