package selveria.cfmu.cua.domain.env.update.rs;

/**
 * Live update of a DCT limit restriction.
 */
public class DctLimitRestrictionUpdate extends AbstractRestrictionUpdate {

    /**
     * FraDctLimitRestrictionUpdate extends this class, so an instanceof check here also matches
     * FRA updates.
     */
    private static final long serialVersionUID = 1L;
}
