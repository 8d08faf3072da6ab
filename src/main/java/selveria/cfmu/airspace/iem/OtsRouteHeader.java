package selveria.cfmu.airspace.iem;

/**
 * The header of an organised track, with the business ids of its points.
 */
public class OtsRouteHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    private String[] _points;

    /**
     * A header of type OTS_ROUTE.
     */
    public OtsRouteHeader() {
        super(EnvObjectType.OTS_ROUTE);
    }

    public String[] getPoints() {
        // Returns the stored array, not a copy. The points are business id strings, unlike the
        // header-typed end points of RouteHeader.
        return _points;
    }

    public void setPoints(final String[] points) {
        _points = points;
    }

    @Override
    public OtsRouteHeader copy() {
        return (OtsRouteHeader) super.copy();
    }
}
