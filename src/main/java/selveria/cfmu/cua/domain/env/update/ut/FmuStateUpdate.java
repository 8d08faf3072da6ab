package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one FMU state. A null field is unchanged.
 */
public class FmuStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the FMU kind.
     */
    private static final long serialVersionUID = 1L;
}
