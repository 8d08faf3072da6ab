package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of one AOCC state. A null field is unchanged.
 */
public class AoccStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Takes all its fields from ReducedUnitStateUpdate; the class names the AOCC kind.
     */
    private static final long serialVersionUID = 1L;
}
