package selveria.cfmu.chmi.format;

import java.text.Format;

import selveria.cfmu.cua.domain.Longitude;

/**
 * Pattern format of a longitude: the letters of {@link CfmuGeoAngleFormat} plus 'C', the
 * hemisphere (E or W). Default pattern "dddmmssC", e.g. "0012030E". Parsing refuses more than 180
 * degrees.
 */
public class CfmuLongitudeFormat extends CfmuGeoAngleFormat {

    private static final long serialVersionUID = 1L;

    /** The hemisphere property. */
    protected static final int TYPE_HEMISPHERE = 3;

    /**
     * The "dddmmssC" pattern.
     */
    public CfmuLongitudeFormat() {
        this("dddmmssC");
    }

    /**
     * @param pattern the pattern
     */
    public CfmuLongitudeFormat(String pattern) {
        super(pattern);
    }

    @Override
    protected boolean isReservedKeyword(char c) {
        return c == 'C' || super.isReservedKeyword(c);
    }

    @Override
    protected int getTokenType(char token) {
        return token == 'C' ? TYPE_HEMISPHERE : super.getTokenType(token);
    }

    @Override
    protected Format getPropertyFormatter(int property, String token) {
        return property == TYPE_HEMISPHERE ? new HemisphereFormat('E', 'W') : super.getPropertyFormatter(property,
                token);
    }

    @Override
    protected Object getPropertyValue(Object obj, int property) {
        if (property == TYPE_HEMISPHERE) {
            // The hemisphere is passed as a Boolean: true for zero or more seconds. The digits
            // come from the absolute value.
            return Boolean.valueOf(((Longitude) obj).getSeconds() >= 0);
        }
        return super.getPropertyValue(obj, property);
    }

    @Override
    protected Object createObject(Object[] values) {
        long seconds = angleInSeconds(values);
        // Up to 180 degrees inclusive: "1800000E" parses, while "1800001E" gives 648001 seconds
        // and is refused.
        if (seconds < 0 || seconds > 180 * 3600) {
            return null;
        }
        Longitude longitude = new Longitude();
        // Only an explicit FALSE makes the value negative, so a pattern without 'C' always gives a
        // longitude of zero or more.
        longitude.setSeconds((int) (Boolean.FALSE.equals(values[TYPE_HEMISPHERE]) ? -seconds : seconds));
        return longitude;
    }
}
