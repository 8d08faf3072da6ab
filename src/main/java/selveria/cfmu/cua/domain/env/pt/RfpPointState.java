package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * The attributes of a reference point during one period: the point it is placed from, and the bearing
 * and distance from it.
 */
public class RfpPointState extends PointState {

    private static final long serialVersionUID = 1L;

    /**
     * Header of the point that bearing and distance are measured from.
     */
    private EnvObjectHeader _refPoint;
    /**
     * Plain ints default to 0, so an unset bearing or distance reads the same as a zero one.
     */
    private int _bearing;
    private int _distance;

    public EnvObjectHeader getRefPoint() {
        return _refPoint;
    }

    public void setRefPoint(final EnvObjectHeader refPoint) {
        _refPoint = refPoint;
    }

    public int getBearing() {
        return _bearing;
    }

    public void setBearing(final int bearing) {
        _bearing = bearing;
    }

    public int getDistance() {
        return _distance;
    }

    public void setDistance(final int distance) {
        _distance = distance;
    }
}
