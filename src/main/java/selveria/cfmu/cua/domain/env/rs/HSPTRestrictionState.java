package selveria.cfmu.cua.domain.env.rs;

/**
 * A state of an HS or PT restriction.
 */
public abstract class HSPTRestrictionState extends AbstractRestrictionState {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by both subclasses, so HS and PT states hold the same kind of flow condition.
     */
    private RestrictionHSPTFlowCondition _condition;

    public RestrictionHSPTFlowCondition getCondition() {
        return _condition;
    }

    public void setCondition(final RestrictionHSPTFlowCondition condition) {
        _condition = condition;
    }

    /** The subtypes of HSPTRestrictionState: HSPTRestrictionState itself and its direct subclasses. */
    public enum Discriminator {
        _env_rs_HSPTRestrictionState,
        _env_rs_HSRestrictionState,
        _env_rs_PTRestrictionState
    }

    /**
     * Tells which subtype of HSPTRestrictionState an object is.
     *
     * @param object the object
     * @return the direct subclass the object belongs to, or HSPTRestrictionState itself
     */
    public static Discriminator discriminator(final HSPTRestrictionState object) {
        // Null matches neither check and yields the base value, and so would a further direct
        // subclass added without its own case here.
        if (object instanceof HSRestrictionState) {
            return Discriminator._env_rs_HSRestrictionState;
        }
        if (object instanceof PTRestrictionState) {
            return Discriminator._env_rs_PTRestrictionState;
        }
        return Discriminator._env_rs_HSPTRestrictionState;
    }
}
