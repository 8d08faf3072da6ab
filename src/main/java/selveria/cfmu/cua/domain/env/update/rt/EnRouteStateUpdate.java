/*
 * Adds the route portions to the shared route state update, as an array update of route CDR
 * updates with a plain getter and setter.
 */
package selveria.cfmu.cua.domain.env.update.rt;

/**
 * Live update of an en-route route state.
 */
public class EnRouteStateUpdate extends AbstractRouteStateUpdate {

    private static final long serialVersionUID = 1L;

    private RouteCdrUpdateArrayUpdate _routePortions;

    public RouteCdrUpdateArrayUpdate getRoutePortions() {
        return _routePortions;
    }

    public void setRoutePortions(final RouteCdrUpdateArrayUpdate routePortions) {
        _routePortions = routePortions;
    }
}
