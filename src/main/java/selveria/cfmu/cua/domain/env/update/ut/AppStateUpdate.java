package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one APP state. A null field is unchanged.
 */
public class AppStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the APP kind.
     */
    private static final long serialVersionUID = 1L;
}
