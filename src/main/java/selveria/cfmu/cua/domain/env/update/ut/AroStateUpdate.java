package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one ARO state. A null field is unchanged.
 */
public class AroStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the ARO kind.
     */
    private static final long serialVersionUID = 1L;
}
