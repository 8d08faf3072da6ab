package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one EN state. A null field is unchanged.
 */
public class EnStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the EN kind.
     */
    private static final long serialVersionUID = 1L;
}
