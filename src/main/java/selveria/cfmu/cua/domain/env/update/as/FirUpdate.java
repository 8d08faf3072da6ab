package selveria.cfmu.cua.domain.env.update.as;

/**
 * Live update of a FIR.
 */
public class FirUpdate extends AirspaceUpdate {

    /**
     * Adds nothing to AirspaceUpdate; only the class names the airspace type.
     */
    private static final long serialVersionUID = 1L;
}
