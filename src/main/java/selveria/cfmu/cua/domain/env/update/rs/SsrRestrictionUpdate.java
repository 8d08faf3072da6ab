package selveria.cfmu.cua.domain.env.update.rs;

/**
 * Live update of an SSR code restriction.
 */
public class SsrRestrictionUpdate extends AbstractRestrictionUpdate {

    /**
     * It adds no fields; the class alone marks an SSR code restriction.
     */
    private static final long serialVersionUID = 1L;
}
