/*
 * Holds a latitude and a longitude as two independent references, either of which may be null;
 * copy narrows the inherited copy to Coordinate.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A position on the earth: a latitude and a longitude.
 */
public class Coordinate extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Latitude _lat;
    private Longitude _lon;

    public Latitude getLat() {
        return _lat;
    }

    public void setLat(final Latitude lat) {
        _lat = lat;
    }

    public Longitude getLon() {
        return _lon;
    }

    public void setLon(final Longitude lon) {
        _lon = lon;
    }

    @Override
    public Coordinate copy() {
        return (Coordinate) super.copy();
    }
}
