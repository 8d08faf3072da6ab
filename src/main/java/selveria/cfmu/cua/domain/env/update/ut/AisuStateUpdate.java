package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one AISU state. A null field is unchanged.
 */
public class AisuStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the AISU kind.
     */
    private static final long serialVersionUID = 1L;
}
