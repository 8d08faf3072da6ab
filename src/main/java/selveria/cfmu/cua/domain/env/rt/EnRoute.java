package selveria.cfmu.cua.domain.env.rt;

/**
 * An en-route route.
 */
public class EnRoute extends Route {

    private static final long serialVersionUID = 1L;

    private String _icaoId;
    private EnRouteState[] _states;

    public String getIcaoId() {
        return _icaoId;
    }

    public void setIcaoId(final String icaoId) {
        _icaoId = icaoId;
    }

    public EnRouteState[] getStates() {
        return _states;
    }

    public void setStates(final EnRouteState[] states) {
        _states = states;
    }

    /** The subtypes of EnRoute: EnRoute itself and its direct subclasses. */
    public enum Discriminator {
        _env_rt_EnRoute,
        _env_rt_AirRoute,
        _env_rt_PtsRoute,
        _env_rt_SstRoute
    }

    /**
     * Tells which subtype of EnRoute an object is.
     *
     * @param object the object
     * @return the direct subclass the object belongs to, or EnRoute itself
     */
    public static Discriminator discriminator(final EnRoute object) {
        // Each subclass is tested before the fallback, so a plain EnRoute or a null object yields
        // _env_rt_EnRoute, as instanceof is false for null.
        if (object instanceof AirRoute) {
            return Discriminator._env_rt_AirRoute;
        }
        if (object instanceof PtsRoute) {
            return Discriminator._env_rt_PtsRoute;
        }
        if (object instanceof SstRoute) {
            return Discriminator._env_rt_SstRoute;
        }
        // A deeper subclass of a listed class reports that class, and a new direct subclass
        // without a branch here lands on this default.
        return Discriminator._env_rt_EnRoute;
    }
}
