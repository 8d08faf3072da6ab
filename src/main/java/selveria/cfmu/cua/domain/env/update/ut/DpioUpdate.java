package selveria.cfmu.cua.domain.env.update.ut;

/**
 * Live update of a unit of kind DPIO.
 */
public class DpioUpdate extends UnitUpdate {

    /**
     * Adds no fields, so the class alone marks the DPIO kind.
     */
    private static final long serialVersionUID = 1L;
}
