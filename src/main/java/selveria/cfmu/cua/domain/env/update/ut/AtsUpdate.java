package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of a unit of kind ATSS.
 */
public class AtsUpdate extends UnitUpdate {

    /**
     * Adds no fields, so the class alone marks the ATSS kind.
     */
    private static final long serialVersionUID = 1L;
}
