package selveria.cfmu.airspace.iem;

/**
 * The header of a point that carries only its point type.
 */
public class BasicPointHeader extends PointHeader {

    private static final long serialVersionUID = 1L;

    private PointType _pointType;

    public PointType getPointType() {
        return _pointType;
    }

    public void setPointType(final PointType pointType) {
        // This is the only point header that stores its point type. PointHeaderHelper reads it for
        // every class it does not name.
        _pointType = pointType;
    }

    @Override
    public BasicPointHeader copy() {
        return (BasicPointHeader) super.copy();
    }
}
