package selveria.cfmu.cua.domain.env.update.rs;

/**
 * Live update of a FRA DCT limit restriction.
 */
public class FraDctLimitRestrictionUpdate extends DctLimitRestrictionUpdate {

    /**
     * This is a subclass of the DCT limit update, so test for this type before the parent.
     */
    private static final long serialVersionUID = 1L;
}
