package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one RCC state. A null field is unchanged.
 */
public class RccStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the RCC kind.
     */
    private static final long serialVersionUID = 1L;
}
