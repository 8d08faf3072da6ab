package selveria.cfmu.cua.domain.env.rs;

/**
 * The base of the HS and PT restrictions, which share the HSPT flow condition.
 */
public abstract class HSPTRestriction extends AbstractRestriction {

    private static final long serialVersionUID = 1L;

    @Override
    public HSPTRestriction copy() {
        // Narrows the inherited copy; a ClassCastException results if that copy returns another
        // class.
        return (HSPTRestriction) super.copy();
    }

    /** The subtypes of HSPTRestriction: HSPTRestriction itself and its direct subclasses. */
    public enum Discriminator {
        _env_rs_HSPTRestriction,
        _env_rs_HSRestriction,
        _env_rs_PTRestriction
    }

    /**
     * Tells which subtype of HSPTRestriction an object is.
     *
     * @param object the object
     * @return the direct subclass the object belongs to, or HSPTRestriction itself
     */
    public static Discriminator discriminator(final HSPTRestriction object) {
        // The checks are independent. Null matches neither and yields the base value, as does any
        // other subclass.
        if (object instanceof HSRestriction) {
            return Discriminator._env_rs_HSRestriction;
        }
        if (object instanceof PTRestriction) {
            return Discriminator._env_rs_PTRestriction;
        }
        return Discriminator._env_rs_HSPTRestriction;
    }
}
