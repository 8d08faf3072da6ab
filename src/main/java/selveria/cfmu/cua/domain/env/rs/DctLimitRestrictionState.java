package selveria.cfmu.cua.domain.env.rs;

/**
 * A state of a DCT limit restriction.
 */
public class DctLimitRestrictionState extends AbstractRestrictionState {

    private static final long serialVersionUID = 1L;

    /**
     * May hold any RestrictionDctFlowCondition subtype; the subtype tells where the limit applies.
     */
    private RestrictionDctFlowCondition _condition;

    public RestrictionDctFlowCondition getCondition() {
        return _condition;
    }

    public void setCondition(final RestrictionDctFlowCondition condition) {
        _condition = condition;
    }

    /** The subtypes of DctLimitRestrictionState: DctLimitRestrictionState itself and its direct subclasses. */
    public enum Discriminator {
        _env_rs_DctLimitRestrictionState,
        _env_rs_FraDctLimitRestrictionState
    }

    /**
     * Tells which subtype of DctLimitRestrictionState an object is.
     *
     * @param object the object
     * @return the direct subclass the object belongs to, or DctLimitRestrictionState itself
     */
    public static Discriminator discriminator(final DctLimitRestrictionState object) {
        // Any subclass of FraDctLimitRestrictionState also maps here; a null object falls through
        // to the base value.
        if (object instanceof FraDctLimitRestrictionState) {
            return Discriminator._env_rs_FraDctLimitRestrictionState;
        }
        return Discriminator._env_rs_DctLimitRestrictionState;
    }
}
