package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one FMP state. A null field is unchanged.
 */
public class FmpStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the FMP kind.
     */
    private static final long serialVersionUID = 1L;
}
