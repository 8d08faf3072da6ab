package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one AMC state. A null field is unchanged.
 */
public class AmcStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the AMC kind.
     */
    private static final long serialVersionUID = 1L;
}
