package selveria.cfmu.cua.domain.env.rt;

/**
 * A state of an en-route or terminal procedure route.
 */
public class RouteState extends AbstractRouteState {

    private static final long serialVersionUID = 1L;

    private String _note;
    private Integer _length;

    public String getNote() {
        return _note;
    }

    public void setNote(final String note) {
        _note = note;
    }

    public int getLength() {
        // Unset reads as 0, so a length of 0 is ambiguous; check isLengthNull first.
        return _length == null ? 0 : _length;
    }

    public boolean isLengthNull() {
        return _length == null;
    }

    /** The subtypes of RouteState: RouteState itself and its direct subclasses. */
    public enum Discriminator {
        _env_rt_RouteState,
        _env_rt_EnRouteState,
        _env_rt_TerminalProcedureRouteState
    }

    /**
     * Tells which subtype of RouteState an object is.
     *
     * @param object the object
     * @return the direct subclass the object belongs to, or RouteState itself
     */
    public static Discriminator discriminator(final RouteState object) {
        // Both subclass tests run before the default, so a StarRouteState yields
        // _env_rt_TerminalProcedureRouteState and null yields _env_rt_RouteState.
        if (object instanceof EnRouteState) {
            return Discriminator._env_rt_EnRouteState;
        }
        if (object instanceof TerminalProcedureRouteState) {
            return Discriminator._env_rt_TerminalProcedureRouteState;
        }
        return Discriminator._env_rt_RouteState;
    }
}
