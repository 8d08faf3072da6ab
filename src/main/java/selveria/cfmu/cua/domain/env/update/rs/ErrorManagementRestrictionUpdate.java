package selveria.cfmu.cua.domain.env.update.rs;

/**
 * Live update of an error management restriction.
 */
public class ErrorManagementRestrictionUpdate extends AbstractRestrictionUpdate {

    /**
     * It adds no fields; the class alone marks the restriction kind.
     */
    private static final long serialVersionUID = 1L;
}
