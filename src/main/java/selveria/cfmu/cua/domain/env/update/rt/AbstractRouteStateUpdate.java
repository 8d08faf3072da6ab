/*
 * Abstract base of the route state updates, holding what en-route and OTS states share: the
 * complete track as point references, the up and down track portions, and the vertical limit
 * portions, each as an array update wrapper. EnRouteStateUpdate and OtsRouteStateUpdate add their
 * own fields. Accessors store and return references with no checks.
 */
package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;

/**
 * Live update of a route state: its complete track, track portions and vertical limit portions.
 */
public abstract class AbstractRouteStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;

    private RoutePointRefArrayUpdate _completeTrack;
    /**
     * The up and down portions share one wrapper type, so swapping the two setters still compiles
     * but mixes up the directions.
     */
    private AbstractTrackPortionArrayUpdate _trackPortionsUp;
    private AbstractTrackPortionArrayUpdate _trackPortionsDown;
    private VerticalLimitPortionArrayUpdate _vlPortions;

    public RoutePointRefArrayUpdate getCompleteTrack() {
        return _completeTrack;
    }

    public void setCompleteTrack(final RoutePointRefArrayUpdate completeTrack) {
        _completeTrack = completeTrack;
    }

    public AbstractTrackPortionArrayUpdate getTrackPortionsUp() {
        return _trackPortionsUp;
    }

    public void setTrackPortionsUp(final AbstractTrackPortionArrayUpdate trackPortionsUp) {
        _trackPortionsUp = trackPortionsUp;
    }

    public AbstractTrackPortionArrayUpdate getTrackPortionsDown() {
        return _trackPortionsDown;
    }

    public void setTrackPortionsDown(final AbstractTrackPortionArrayUpdate trackPortionsDown) {
        _trackPortionsDown = trackPortionsDown;
    }

    public VerticalLimitPortionArrayUpdate getVlPortions() {
        return _vlPortions;
    }

    public void setVlPortions(final VerticalLimitPortionArrayUpdate vlPortions) {
        _vlPortions = vlPortions;
    }
}
