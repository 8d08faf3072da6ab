package selveria.cfmu.cua.domain.env.update.rs;

/**
 * Live update of a PT restriction.
 */
public class PTRestrictionUpdate extends AbstractRestrictionUpdate {

    /**
     * It adds no fields; the class alone marks a PT restriction.
     */
    private static final long serialVersionUID = 1L;
}
