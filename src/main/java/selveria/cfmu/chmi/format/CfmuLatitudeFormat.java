package selveria.cfmu.chmi.format;

import java.text.Format;

import selveria.cfmu.cua.domain.Latitude;

/**
 * Pattern format of a latitude: the letters of {@link CfmuGeoAngleFormat} plus 'C', the hemisphere
 * (N or S). Default pattern "ddmmssC", e.g. "503012N". Parsing refuses more than 90 degrees.
 */
public class CfmuLatitudeFormat extends CfmuGeoAngleFormat {

    private static final long serialVersionUID = 1L;

    /** The hemisphere property. */
    protected static final int TYPE_HEMISPHERE = 3;

    /**
     * The "ddmmssC" pattern.
     */
    public CfmuLatitudeFormat() {
        this("ddmmssC");
    }

    /**
     * @param pattern the pattern
     */
    public CfmuLatitudeFormat(String pattern) {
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
        return property == TYPE_HEMISPHERE ? new HemisphereFormat('N', 'S') : super.getPropertyFormatter(property,
                token);
    }

    @Override
    protected Object getPropertyValue(Object obj, int property) {
        if (property == TYPE_HEMISPHERE) {
            // The hemisphere is passed as a Boolean: true for zero or more seconds. The digits
            // come from the absolute value.
            return Boolean.valueOf(((Latitude) obj).getSeconds() >= 0);
        }
        return super.getPropertyValue(obj, property);
    }

    @Override
    protected Object createObject(Object[] values) {
        long seconds = angleInSeconds(values);
        // Up to 90 degrees inclusive: "900000N" parses, while "900001N" gives 324001 seconds and
        // is refused.
        if (seconds < 0 || seconds > 90 * 3600) {
            return null;
        }
        Latitude latitude = new Latitude();
        // Only an explicit FALSE makes the value negative, so a pattern without 'C' always gives a
        // latitude of zero or more.
        latitude.setSeconds((int) (Boolean.FALSE.equals(values[TYPE_HEMISPHERE]) ? -seconds : seconds));
        return latitude;
    }
}
