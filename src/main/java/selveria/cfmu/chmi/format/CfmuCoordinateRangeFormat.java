package selveria.cfmu.chmi.format;

import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;

/**
 * Shows a coordinate as its latitude ("ddmmssC") and longitude ("dddmmssC") joined by a separator,
 * e.g. "503012N - 0012030E", and parses it back; null is shown empty.
 */
public class CfmuCoordinateRangeFormat extends AbstractPairFormat<Coordinate> {

    private static final long serialVersionUID = 1L;

    /**
     * @param separator the text between latitude and longitude
     */
    public CfmuCoordinateRangeFormat(String separator) {
        super(new CfmuLatitudeFormat(), new CfmuLongitudeFormat(), separator);
    }

    @Override
    protected Object first(Coordinate value) {
        // A coordinate with both parts null is shown empty. With one part null, that part prints
        // empty and the separator still appears.
        return value.getLat();
    }

    @Override
    protected Object second(Coordinate value) {
        return value.getLon();
    }

    @Override
    protected Coordinate make(Object first, Object second) {
        // Called only after both parts and the separator parsed.
        Coordinate value = new Coordinate();
        value.setLat((Latitude) first);
        value.setLon((Longitude) second);
        return value;
    }
}
