package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one HDLA state. A null field is unchanged.
 */
public class HdlaStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the HDLA kind.
     */
    private static final long serialVersionUID = 1L;
}
