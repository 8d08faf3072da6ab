package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * An angle on the earth (latitude, longitude, magnetic variation), in seconds of arc; positive
 * north, east or west as the angle says.
 */
public class GeoAngle extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * The int range easily covers a full circle: 180 degrees is 648000 seconds.
     */
    private int _seconds;

    public int getSeconds() {
        return _seconds;
    }

    public void setSeconds(final int seconds) {
        // No range check; any int is stored.
        _seconds = seconds;
    }

    @Override
    public GeoAngle copy() {
        return (GeoAngle) super.copy();
    }
}
