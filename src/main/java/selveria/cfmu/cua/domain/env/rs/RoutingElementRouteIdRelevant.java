/*
 * Routing element along a route between two positioned objects, storing the route header and the
 * two end headers plus inherited vertical limits. It has the same fields as
 * RoutingElementPointList, so only the concrete class separates the two kinds.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * Routing along a route between two positioned objects, the route id being relevant.
 */
public class RoutingElementRouteIdRelevant extends RoutingElement {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _routeId;
    /**
     * Start and end of the stretch; they are stored as given, in no enforced order.
     */
    private EnvObjectHeader _positionedObject1;
    private EnvObjectHeader _positionedObject2;

    public EnvObjectHeader getRouteId() {
        return _routeId;
    }

    public void setRouteId(final EnvObjectHeader routeId) {
        _routeId = routeId;
    }

    public EnvObjectHeader getPositionedObject1() {
        return _positionedObject1;
    }

    public void setPositionedObject1(final EnvObjectHeader positionedObject1) {
        _positionedObject1 = positionedObject1;
    }

    public EnvObjectHeader getPositionedObject2() {
        return _positionedObject2;
    }

    public void setPositionedObject2(final EnvObjectHeader positionedObject2) {
        _positionedObject2 = positionedObject2;
    }
}
