package selveria.cfmu.airspace.iem;

/**
 * Reads the point type of any point header: a basic header carries it, the other headers are one
 * per kind of point.
 */
public final class PointHeaderHelper {

    private PointHeaderHelper() {
    }

    /**
     * @param header a point header
     * @return the type of the point
     */
    public static PointType getPointType(final PointHeader header) {
        switch (PointHeader.discriminator(header)) {
            case airspace_BoundaryPointHeader:
                return PointType.BDY;
            case airspace_NavaidPointHeader:
                return PointType.NVA;
            case airspace_RadarPointHeader:
                return PointType.RAD;
            case airspace_TerminalPointHeader:
                return PointType.TER;
            case airspace_WayPointHeader:
                return PointType.PWP;
            default:
                // Any class not named above is cast to BasicPointHeader, so a new point header
                // class without its own case throws ClassCastException here.
                return ((BasicPointHeader) header).getPointType();
        }
    }
}
