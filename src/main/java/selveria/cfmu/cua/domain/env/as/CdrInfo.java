/*
 * Carries one route portion as references: a route header, start and end point headers and an
 * altitude range, each set on its own through its setter. RsaState keeps three arrays of these
 * objects. Every field starts null, and the setters accept any value, including null, without
 * checking that the points belong to the route.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.AltitudeRange;

/**
 * A conditional route (CDR) portion named by a restricted airspace: the route, its two
 * points and its flight levels.
 */
public class CdrInfo extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _routeId;
    private EnvObjectHeader _fromPointId;
    private EnvObjectHeader _toPointId;
    /**
     * Flight levels of the portion; the range object is held by reference, not copied.
     */
    private AltitudeRange _altitudeRange;

    public EnvObjectHeader getRouteId() {
        return _routeId;
    }

    public void setRouteId(final EnvObjectHeader routeId) {
        _routeId = routeId;
    }

    public EnvObjectHeader getFromPointId() {
        return _fromPointId;
    }

    public void setFromPointId(final EnvObjectHeader fromPointId) {
        _fromPointId = fromPointId;
    }

    public EnvObjectHeader getToPointId() {
        return _toPointId;
    }

    public void setToPointId(final EnvObjectHeader toPointId) {
        _toPointId = toPointId;
    }

    public AltitudeRange getAltitudeRange() {
        return _altitudeRange;
    }

    public void setAltitudeRange(final AltitudeRange altitudeRange) {
        _altitudeRange = altitudeRange;
    }
}
