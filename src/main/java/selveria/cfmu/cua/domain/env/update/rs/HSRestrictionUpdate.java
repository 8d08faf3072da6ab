package selveria.cfmu.cua.domain.env.update.rs;

/**
 * Live update of an HS restriction.
 */
public class HSRestrictionUpdate extends AbstractRestrictionUpdate {

    /**
     * It adds no fields; the class alone marks an HS restriction.
     */
    private static final long serialVersionUID = 1L;
}
