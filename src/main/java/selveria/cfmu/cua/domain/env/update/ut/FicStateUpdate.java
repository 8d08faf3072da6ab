package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one FIC state. A null field is unchanged.
 */
public class FicStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the FIC kind.
     */
    private static final long serialVersionUID = 1L;
}
