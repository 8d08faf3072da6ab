package selveria.cfmu.airspace.iem;

/**
 * The header of a route, with its first and last points.
 */
public class RouteHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as EnvObjectHeader, so any header can be stored here; nothing in this class checks for
     * a point header.
     */
    private EnvObjectHeader _firstPoint;
    private EnvObjectHeader _lastPoint;

    /**
     * A header of type ROUTE.
     */
    public RouteHeader() {
        super(EnvObjectType.ROUTE);
    }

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

    @Override
    public RouteHeader copy() {
        return (RouteHeader) super.copy();
    }
}
