package selveria.cfmu.cua.domain.env.rt;

/**
 * A state of an en-route route, with its CDR updates.
 */
public class EnRouteState extends RouteState {

    private static final long serialVersionUID = 1L;

    private RouteCdrUpdate[] _routePortions;

    public RouteCdrUpdate[] getRoutePortions() {
        // Returns the internal array, so edits to it show up in this state.
        return _routePortions;
    }

    public void setRoutePortions(final RouteCdrUpdate[] routePortions) {
        _routePortions = routePortions;
    }
}
