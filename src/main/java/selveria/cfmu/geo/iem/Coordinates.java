package selveria.cfmu.geo.iem;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A geographical position in decimal degrees; latitude and longitude may be unset.
 */
public class Coordinates extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Double _latitude;
    private Double _longitude;

    public double getLatitude() {
        // Unset reads as 0.0, which is also a valid latitude; use isLatitudeNull to tell them
        // apart.
        return _latitude == null ? 0.0 : _latitude;
    }

    public void setLatitude(final double latitude) {
        // No setter makes a coordinate unset again once it has been set.
        _latitude = latitude;
    }

    /**
     * @return true if no latitude is set
     */
    public boolean isLatitudeNull() {
        return _latitude == null;
    }

    public double getLongitude() {
        return _longitude == null ? 0.0 : _longitude;
    }

    public void setLongitude(final double longitude) {
        _longitude = longitude;
    }

    /**
     * @return true if no longitude is set
     */
    public boolean isLongitudeNull() {
        return _longitude == null;
    }

    @Override
    public Coordinates copy() {
        return (Coordinates) super.copy();
    }
}
