/*
 * Leaf of the dependent applicability condition tree describing a route stretch: the route header,
 * the from and to point headers, an altitude range and the wef and til offsets. It holds no logic
 * of its own, only these six independently set fields.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Offset;

/**
 * Applicability depending on the availability of a route between two points, with its vertical
 * limit and offsets.
 */
public class DependentApplicabilityRouteAvailability extends DACondition {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _route;
    /**
     * From and to are separate named fields, so the order given by the setters is kept as is,
     * unlike the unordered pairs on the crossing classes.
     */
    private EnvObjectHeader _fromPoint;
    private EnvObjectHeader _toPoint;
    /**
     * Named verticalLimit in the singular, unlike verticalLimits on the crossing classes, though
     * both hold an AltitudeRange; renaming would change the accessor names callers use.
     */
    private AltitudeRange _verticalLimit;
    private Offset _wef;
    private Offset _til;

    public EnvObjectHeader getRoute() {
        return _route;
    }

    public void setRoute(final EnvObjectHeader route) {
        _route = route;
    }

    public EnvObjectHeader getFromPoint() {
        return _fromPoint;
    }

    public void setFromPoint(final EnvObjectHeader fromPoint) {
        _fromPoint = fromPoint;
    }

    public EnvObjectHeader getToPoint() {
        return _toPoint;
    }

    public void setToPoint(final EnvObjectHeader toPoint) {
        _toPoint = toPoint;
    }

    public AltitudeRange getVerticalLimit() {
        return _verticalLimit;
    }

    public void setVerticalLimit(final AltitudeRange verticalLimit) {
        _verticalLimit = verticalLimit;
    }

    public Offset getWef() {
        return _wef;
    }

    public void setWef(final Offset wef) {
        _wef = wef;
    }

    public Offset getTil() {
        return _til;
    }

    public void setTil(final Offset til) {
        _til = til;
    }
}
