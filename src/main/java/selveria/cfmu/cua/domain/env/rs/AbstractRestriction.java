package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.cua.domain.env.EnvObject;

/**
 * A restriction (RS): the base of the restriction subtypes, holding the restriction states in
 * time.
 */
public abstract class AbstractRestriction extends EnvObject {

    private static final long serialVersionUID = 1L;

    /**
     * Held in the base class, so every subtype's states are typed only as
     * AbstractRestrictionState.
     */
    private AbstractRestrictionState[] _states;

    public AbstractRestrictionState[] getStates() {
        return _states;
    }

    public void setStates(final AbstractRestrictionState[] states) {
        _states = states;
    }

    @Override
    public AbstractRestriction copy() {
        return (AbstractRestriction) super.copy();
    }

    /** The subtypes of AbstractRestriction: AbstractRestriction itself and its direct subclasses. */
    public enum Discriminator {
        _env_rs_AbstractRestriction,
        _env_rs_AerodromeFlightRuleRestriction,
        _env_rs_DctLimitRestriction,
        _env_rs_HSPTRestriction,
        _env_rs_TpAircraftTypeRestriction,
        _env_rs_SsrRestriction,
        _env_rs_ErrorManagementRestriction
    }

    /**
     * Tells which subtype of AbstractRestriction an object is.
     *
     * @param object the object
     * @return the direct subclass the object belongs to, or AbstractRestriction itself
     */
    public static Discriminator discriminator(final AbstractRestriction object) {
        // A null object, or one of no listed subclass, falls through to the base constant. A
        // subclass of a listed class matches that class.
        if (object instanceof AerodromeFlightRuleRestriction) {
            return Discriminator._env_rs_AerodromeFlightRuleRestriction;
        }
        if (object instanceof DctLimitRestriction) {
            return Discriminator._env_rs_DctLimitRestriction;
        }
        if (object instanceof HSPTRestriction) {
            return Discriminator._env_rs_HSPTRestriction;
        }
        if (object instanceof TpAircraftTypeRestriction) {
            return Discriminator._env_rs_TpAircraftTypeRestriction;
        }
        if (object instanceof SsrRestriction) {
            return Discriminator._env_rs_SsrRestriction;
        }
        if (object instanceof ErrorManagementRestriction) {
            return Discriminator._env_rs_ErrorManagementRestriction;
        }
        return Discriminator._env_rs_AbstractRestriction;
    }
}
