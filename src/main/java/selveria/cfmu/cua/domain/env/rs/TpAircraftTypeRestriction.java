package selveria.cfmu.cua.domain.env.rs;

/**
 * A terminal procedure aircraft type restriction (T).
 */
public class TpAircraftTypeRestriction extends AbstractRestriction {

    /**
     * Adds no state, and unlike SsrRestriction it does not narrow copy.
     */
    private static final long serialVersionUID = 1L;
}
