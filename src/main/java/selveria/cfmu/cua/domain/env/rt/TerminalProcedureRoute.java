package selveria.cfmu.cua.domain.env.rt;

/**
 * A terminal procedure route, known by its ICAO or non-ICAO id.
 */
public class TerminalProcedureRoute extends Route {

    private static final long serialVersionUID = 1L;

    /**
     * A procedure is known by either id; both may be set or both null, and nothing here requires
     * one of them.
     */
    private String _icaoId;
    private String _nonIcaoId;

    public String getIcaoId() {
        return _icaoId;
    }

    public void setIcaoId(final String icaoId) {
        _icaoId = icaoId;
    }

    public String getNonIcaoId() {
        return _nonIcaoId;
    }

    public void setNonIcaoId(final String nonIcaoId) {
        _nonIcaoId = nonIcaoId;
    }

    /** The subtypes of TerminalProcedureRoute: TerminalProcedureRoute itself and its direct subclasses. */
    public enum Discriminator {
        _env_rt_TerminalProcedureRoute,
        _env_rt_SidRoute,
        _env_rt_StarRoute,
        _env_rt_IapRoute
    }

    /**
     * Tells which subtype of TerminalProcedureRoute an object is.
     *
     * @param object the object
     * @return the direct subclass the object belongs to, or TerminalProcedureRoute itself
     */
    public static Discriminator discriminator(final TerminalProcedureRoute object) {
        // Only direct subclasses are tested, so an unknown subclass or null falls through to
        // _env_rt_TerminalProcedureRoute. The three classes are siblings, so the test order does
        // not change the result.
        if (object instanceof SidRoute) {
            return Discriminator._env_rt_SidRoute;
        }
        if (object instanceof StarRoute) {
            return Discriminator._env_rt_StarRoute;
        }
        if (object instanceof IapRoute) {
            return Discriminator._env_rt_IapRoute;
        }
        return Discriminator._env_rt_TerminalProcedureRoute;
    }
}
