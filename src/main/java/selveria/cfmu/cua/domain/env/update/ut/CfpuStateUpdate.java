package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one CFPU state. A null field is unchanged.
 */
public class CfpuStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the CFPU kind.
     */
    private static final long serialVersionUID = 1L;
}
