package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.cua.domain.env.EnvObject;

/**
 * A route (RT): the base of the en-route, terminal procedure and OTS routes.
 */
public class Route extends EnvObject {

    private static final long serialVersionUID = 1L;

    @Override
    public Route copy() {
        // Narrows the return type; the cast holds only if super.copy() returns a Route.
        return (Route) super.copy();
    }

    /** The subtypes of Route: Route itself and its direct subclasses. */
    public enum Discriminator {
        _env_rt_Route,
        _env_rt_EnRoute,
        _env_rt_OtsRoute,
        _env_rt_TerminalProcedureRoute
    }

    /**
     * Tells which subtype of Route an object is.
     *
     * @param object the object
     * @return the direct subclass the object belongs to, or Route itself
     */
    public static Discriminator discriminator(final Route object) {
        // Only the direct subclass is reported: a SidRoute or PtsRoute yields its parent's
        // constant, and null yields _env_rt_Route.
        if (object instanceof EnRoute) {
            return Discriminator._env_rt_EnRoute;
        }
        if (object instanceof OtsRoute) {
            return Discriminator._env_rt_OtsRoute;
        }
        if (object instanceof TerminalProcedureRoute) {
            return Discriminator._env_rt_TerminalProcedureRoute;
        }
        return Discriminator._env_rt_Route;
    }
}
