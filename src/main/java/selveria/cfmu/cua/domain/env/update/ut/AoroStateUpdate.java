package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one AORO state. A null field is unchanged.
 */
public class AoroStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the AORO kind.
     */
    private static final long serialVersionUID = 1L;
}
