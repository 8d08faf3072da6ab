package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one IFPU state. A null field is unchanged.
 */
public class IfpuStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the IFPU kind.
     */
    private static final long serialVersionUID = 1L;
}
