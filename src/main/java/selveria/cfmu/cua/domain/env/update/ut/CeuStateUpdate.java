package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one CEU state. A null field is unchanged.
 */
public class CeuStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the CEU kind.
     */
    private static final long serialVersionUID = 1L;
}
