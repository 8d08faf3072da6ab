package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one AOCU state. A null field is unchanged.
 */
public class AocuStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the AOCU kind.
     */
    private static final long serialVersionUID = 1L;
}
