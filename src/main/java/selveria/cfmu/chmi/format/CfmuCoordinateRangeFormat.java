package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;

/**
 * Shows a coordinate as its latitude ("ddmmssC") and longitude ("dddmmssC") joined by a separator,
 * e.g. "503012N - 0012030E", and parses it back; null is shown empty.
 */
public class CfmuCoordinateRangeFormat extends Format {

    private static final long serialVersionUID = 1L;

    private final CfmuLatitudeFormat latitudeFormat = new CfmuLatitudeFormat();

    private final CfmuLongitudeFormat longitudeFormat = new CfmuLongitudeFormat();

    private final String separator;

    /**
     * @param separator the text between latitude and longitude
     */
    public CfmuCoordinateRangeFormat(String separator) {
        this.separator = separator;
    }

    /**
     * @return the text between latitude and longitude
     */
    public String getSeparator() {
        return separator;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        Coordinate coordinate = (Coordinate) obj;
        if (coordinate == null) {
            return toAppendTo;
        }
        latitudeFormat.format(coordinate.getLat(), toAppendTo, pos);
        toAppendTo.append(separator);
        return longitudeFormat.format(coordinate.getLon(), toAppendTo, pos);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int start = pos.getIndex();
        Latitude latitude = (Latitude) latitudeFormat.parseObject(source, pos);
        if (latitude == null) {
            return null;
        }
        if (!source.startsWith(separator, pos.getIndex())) {
            pos.setErrorIndex(pos.getIndex());
            pos.setIndex(start);
            return null;
        }
        pos.setIndex(pos.getIndex() + separator.length());
        Longitude longitude = (Longitude) longitudeFormat.parseObject(source, pos);
        if (longitude == null) {
            pos.setIndex(start);
            return null;
        }
        Coordinate coordinate = new Coordinate();
        coordinate.setLat(latitude);
        coordinate.setLon(longitude);
        return coordinate;
    }
}
