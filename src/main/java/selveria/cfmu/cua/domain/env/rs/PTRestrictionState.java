package selveria.cfmu.cua.domain.env.rs;

/**
 * A state of a PT restriction.
 */
public class PTRestrictionState extends HSPTRestrictionState {

    /**
     * Adds no fields; it holds only the condition inherited from HSPTRestrictionState.
     */
    private static final long serialVersionUID = 1L;
}
