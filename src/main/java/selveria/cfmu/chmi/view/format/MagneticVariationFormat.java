package selveria.cfmu.chmi.view.format;

import selveria.cfmu.chmi.format.CfmuCardinalFormat;
import selveria.cfmu.chmi.format.CfmuGeoAngleFormat;
import selveria.cfmu.cua.domain.Cardinal;
import selveria.cfmu.cua.domain.GeoAngle;

import java.text.FieldPosition;
import java.text.Format;

/**
 *  A multiple formatter for a magnetic variation (dddmm{C}).
 */
public class MagneticVariationFormat extends CfmuGeoAngleFormat {
    private static final long serialVersionUID = 1L;
    private static final String reserved = "cC";
    protected final static int TYPE_CARDINAL = 3;

    public final static String DEFAULT_FORMAT = "dddmmC";
    /**
     * The default pattern puts a degree sign and a quoted apostrophe between the fields;
     * DEFAULT_FORMAT is the same layout without them.
     */
    public final static String SYMBOL_FORMAT = "ddd\u00b0mm''C";

    /**
     * Constructor.
     */
    public MagneticVariationFormat(String pattern) {
        super(pattern);
    }

    /**
     * Constructor.
     */
    public MagneticVariationFormat() {
        this(SYMBOL_FORMAT);
    }

    /**
     * Formats a <code>GeoAngle</code> for magnetic variation based on the
     * object and format passed in to the constructor.
     * 
     * @param obj
     *            the object to format must be an instance of GeoAngle
     * @param toAppendTo
     *            where the formatted string is to be appended
     * @param pos
     *            not supported.
     * @return a new string buffer holding the trimmed formatted text
     */
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        if (null == obj) {
            return toAppendTo.append("");
        }
        StringBuffer formattedValue = super.format(obj, toAppendTo, pos);
        // The result is a new trimmed buffer rather than toAppendTo, so text the caller had
        // already put in toAppendTo is trimmed as well.
        return new StringBuffer(formattedValue.toString().trim());
    }

    /**
     * Returns the formatter for a specific property kind.
     *
     * @param property
     *            the property type.
     * @param token
     *            the token.
     * @return the formatter corresponding to the parameters
     */
    protected Format getPropertyFormatter(int property, String token) {
        // Cardinal tokens get their own formatter, which uses the same case rule as this format.
        if (property == TYPE_CARDINAL) {
            CfmuCardinalFormat format = new CfmuCardinalFormat(token);
            format.setCaseSensitiveParsing(getCaseSensitiveParsing());
            return format;
        }
        return super.getPropertyFormatter(property, token);
    }

    /**
     * Returns the value of a property for the GeoAngle passed in.
     * 
     * @param obj
     *            the GeoAngle
     * @param property
     *            the property type
     * @return the value of the property
     */
    protected Object getPropertyValue(Object obj, int property) {
        GeoAngle mag = (GeoAngle) obj;
        if (null != mag) {
            switch (property) {
                case 0:
                    return getDegrees(mag);
                case 1:
                    return new Integer(getMinutes(mag));
                case 2:
                    // The seconds left over after whole degrees and minutes; for -4530 seconds
                    // this is 4530 - 3600 - 900 = 30.
                    return new Integer(Math.abs(mag.getSeconds()) - getDegrees(mag) * 3600 - getMinutes(mag) * 60);
                case TYPE_CARDINAL:
                    return getCardinal(mag);
                case 4:
                    // The same remainder as the seconds property, divided by 100 in integer
                    // arithmetic.
                    return new Integer((Math.abs(mag.getSeconds()) - getDegrees(mag) * 3600 - getMinutes(mag) * 60) / 100);
                default:
                    throw new IllegalArgumentException("Invalid property");
            }
        }
        return null;
    }

    /**
     * Checks whether a character is a reserved (special) char for the specific
     * format.
     * 
     * @param c
     *            the character to check
     * @return true if the character is a reserved char for this format
     */
    protected boolean isReservedKeyword(char c) {
        if (reserved.indexOf(c) != -1) {
            return true;
        }
        return super.isReservedKeyword(c);
    }

    /*
     * @see selveria.cfmu.chmi.format.CfmuGeoAngleFormat#getTokenType(char)
     */
    protected int getTokenType(char token) {
        switch (token) {
            case 'C':
            case 'c':
                return TYPE_CARDINAL;
            default:
                return super.getTokenType(token);
        }
    }

    /**
     * Creates a <code>GeoAngle</code>, given an array of property values.
     * 
     * @param values
     *            the array of properotirs.
     * 
     * @return a new <code>GeoAngle</code>
     */
    protected Object createObject(Object[] values) {
        // Parsed degrees and minutes arrive as Long, and the direction arrives at index 3; the
        // seconds slot is not read.
        int degrees = ((Long) values[0]).intValue();
        int minutes = ((Long) values[1]).intValue();
        Cardinal direction = (Cardinal) values[3];
        return toCua(new MagneticVariation(degrees, minutes, direction));
    }

    /**
     * Returns the degrees part of the variation as an absolute value.
     * 
     * @param mag
     *            the magnetic variation
     * @return the dedrees part of the variation.
     */
    private static int getDegrees(GeoAngle mag) {
        // Division happens before abs, so the result truncates toward zero: -4530 seconds gives 1
        // degree.
        return Math.abs(mag.getSeconds() / 3600);
    }

    /**
     * Returns the minutes part of the variation.
     * 
     * @param mag
     *            the variation
     * @return the minutes part of the variation
     */
    private static int getMinutes(GeoAngle mag) {
        // For 4530 seconds: 4530 - 3600 = 930, and 930 / 60 = 15 minutes.
        return (Math.abs(Math.abs(mag.getSeconds()) - Math.abs((getDegrees(mag) * 3600)))) / 60;
    }

    /**
     * Returns the cardinal of the variation based on whether the variation is
     * positive, >= OD, or negative.
     * 
     * @param mag
     *            the magnetic variation
     * @return Cardinal.WEST if magnetic variation is >= 0, Cardinal.EAST,
     *         otherwise.
     */
    private static Cardinal getCardinal(GeoAngle mag) {
        // Zero and positive values are WEST; only negative values are EAST.
        return mag.getSeconds() >= 0 ? Cardinal.WEST : Cardinal.EAST;
    }

    /**
     * Converts a <code>MagneticVariation</code> to a <code>GeoAngle</code>.
     *
     * @param chmi the magnetic variation
     * @return the variation as a <code>GeoAngle</code>
     */
    public static final GeoAngle toCua(MagneticVariation chmi) {
        GeoAngle cua = null;
        if (chmi != null) {
            cua = new GeoAngle();
            // Seconds are always 0 for variations built by createObject, so 12 degrees 30 minutes
            // gives 45000 seconds, stored negated for EAST.
            int seconds = 60 * 60 * chmi.getDegrees() + 60 * chmi.getMinutes() + chmi.getSeconds();
            cua.setSeconds(chmi.getDirection() == Cardinal.WEST ? seconds : seconds * -1);
        }
        return cua;
    }

    private class MagneticVariation {

        private Cardinal directionV;
        private int degreesV;
        private int minutesV;
        private int secondsV;

        public MagneticVariation(int degrees, int minutes, Cardinal direction) {
            this.directionV = validateDirection(direction);
            this.degreesV = validateDegrees(Math.abs(degrees));
            this.minutesV = validateMinutes(Math.abs(minutes));
            this.secondsV = 0;
        }

        protected Cardinal validateDirection(Cardinal direction) {
            // Only WEST and EAST are accepted; any other value, null included, throws.
            if ((direction != Cardinal.WEST && direction != Cardinal.EAST)) {
                throw new IllegalArgumentException(direction + " is not a valid value");
            }
            return direction;
        }

        protected int validateMinutes(int value) throws IllegalArgumentException {
            // Up to 60 is kept as it is; larger values are reduced modulo 180.
            if (value >= 0 && value <= 60) {
                return value;
            } else {
                return value % 180;
            }
        }

        protected int validateDegrees(int degree) throws IllegalArgumentException {
            // Values from 0 to 180 are kept; larger ones wrap, so 190 becomes 10.
            if (degree >= 0 && degree <= 180) {
                return degree;
            } else {
                return degree % 180;
            }
        }

        public int getDegrees() {
            return degreesV;
        }

        public int getMinutes() {
            return minutesV;
        }

        public int getSeconds() {
            return secondsV;
        }

        public Cardinal getDirection() {
            return directionV;
        }

    }

}
