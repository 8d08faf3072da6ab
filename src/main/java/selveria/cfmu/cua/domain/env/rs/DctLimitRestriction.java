package selveria.cfmu.cua.domain.env.rs;

/**
 * A DCT limit restriction (flight plan processing D).
 */
public class DctLimitRestriction extends AbstractRestriction {

    private static final long serialVersionUID = 1L;

    @Override
    public DctLimitRestriction copy() {
        // The cast throws ClassCastException if the inherited copy returns another class.
        return (DctLimitRestriction) super.copy();
    }

    /** The subtypes of DctLimitRestriction: DctLimitRestriction itself and its direct subclasses. */
    public enum Discriminator {
        _env_rs_DctLimitRestriction,
        _env_rs_FraDctLimitRestriction
    }

    /**
     * Tells which subtype of DctLimitRestriction an object is.
     *
     * @param object the object
     * @return the direct subclass the object belongs to, or DctLimitRestriction itself
     */
    public static Discriminator discriminator(final DctLimitRestriction object) {
        // Null is not an instance of anything, so a null object yields the base value.
        if (object instanceof FraDctLimitRestriction) {
            return Discriminator._env_rs_FraDctLimitRestriction;
        }
        return Discriminator._env_rs_DctLimitRestriction;
    }
}
