/*
 * Base for portions of a route track, bounded by the headers of a first and a last point.
 * AbstractRouteState keeps arrays of these as its up and down track portions; the two points are
 * set independently and never checked.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A portion of a route track, from a first to a last point.
 */
public abstract class AbstractTrackPortion extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _firstPoint;
    private EnvObjectHeader _lastPoint;

    public EnvObjectHeader getFirstPoint() {
        return _firstPoint;
    }

    public void setFirstPoint(final EnvObjectHeader firstPoint) {
        _firstPoint = firstPoint;
    }

    public EnvObjectHeader getLastPoint() {
        return _lastPoint;
    }

    public void setLastPoint(final EnvObjectHeader lastPoint) {
        _lastPoint = lastPoint;
    }
}
