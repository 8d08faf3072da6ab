package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.cua.domain.env.EnvObjectState;

/**
 * One state in time of a route: its complete track, its track portions up and down and its
 * vertical limit portions.
 */
public abstract class AbstractRouteState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    /**
     * All four arrays are held and returned by reference; each is null until set.
     */
    private RoutePointRef[] _completeTrack;
    private AbstractTrackPortion[] _trackPortionsUp;
    private AbstractTrackPortion[] _trackPortionsDown;
    private VerticalLimitPortion[] _vlPortions;
    private Boolean _autoDSTChangeEnabled;

    public RoutePointRef[] getCompleteTrack() {
        return _completeTrack;
    }

    public void setCompleteTrack(final RoutePointRef[] completeTrack) {
        _completeTrack = completeTrack;
    }

    public AbstractTrackPortion[] getTrackPortionsUp() {
        return _trackPortionsUp;
    }

    public void setTrackPortionsUp(final AbstractTrackPortion[] trackPortionsUp) {
        _trackPortionsUp = trackPortionsUp;
    }

    public AbstractTrackPortion[] getTrackPortionsDown() {
        return _trackPortionsDown;
    }

    public void setTrackPortionsDown(final AbstractTrackPortion[] trackPortionsDown) {
        _trackPortionsDown = trackPortionsDown;
    }

    public VerticalLimitPortion[] getVlPortions() {
        return _vlPortions;
    }

    public void setVlPortions(final VerticalLimitPortion[] vlPortions) {
        _vlPortions = vlPortions;
    }

    /**
     * Returns false when unset; isAutoDSTChangeEnabledNull tells them apart. No setter resets the
     * flag to null, so once set it stays set.
     */
    public boolean getAutoDSTChangeEnabled() {
        return _autoDSTChangeEnabled == null ? false : _autoDSTChangeEnabled;
    }

    public void setAutoDSTChangeEnabled(final boolean autoDSTChangeEnabled) {
        _autoDSTChangeEnabled = autoDSTChangeEnabled;
    }

    public boolean isAutoDSTChangeEnabledNull() {
        return _autoDSTChangeEnabled == null;
    }

    /** The subtypes of AbstractRouteState: AbstractRouteState itself and its direct subclasses. */
    public enum Discriminator {
        /**
         * A new subclass needs a constant here and a test in discriminator, or its objects report
         * the base constant.
         */
        _env_rt_AbstractRouteState,
        _env_rt_RouteState,
        _env_rt_OtsRouteState
    }

    /**
     * Tells which subtype of AbstractRouteState an object is.
     *
     * @param object the object
     * @return the direct subclass the object belongs to, or AbstractRouteState itself
     */
    public static Discriminator discriminator(final AbstractRouteState object) {
        // A null object fails both instanceof tests and yields _env_rt_AbstractRouteState. The
        // first matching test wins, so order matters if one subclass extends the other.
        if (object instanceof RouteState) {
            return Discriminator._env_rt_RouteState;
        }
        if (object instanceof OtsRouteState) {
            return Discriminator._env_rt_OtsRouteState;
        }
        return Discriminator._env_rt_AbstractRouteState;
    }
}
