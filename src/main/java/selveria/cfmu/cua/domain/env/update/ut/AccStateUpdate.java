package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one ACC state. A null field is unchanged.
 */
public class AccStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the ACC kind.
     */
    private static final long serialVersionUID = 1L;
}
