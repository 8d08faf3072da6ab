package selveria.cfmu.chmi.view.format;

import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.cua.domain.Offset;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Formatter for Offset objects.
 */
public class OffsetFormat extends Format {
    
    private static final long serialVersionUID = 1L;
    /** Default undefined value. */
    private static final String DEFAULT_UNDEFINED = "     ";
    /** Min and max accepted values. */
    private short minValue = Short.MIN_VALUE;
    private short maxValue = Short.MAX_VALUE;

    /**
     * Constructor.
     */
    public OffsetFormat() {
        super();
    }

    /**
     * Constructor.
     */
    public OffsetFormat(short minValue, short maxValue) {
        super();
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Formats an Offset object as its numeric value.
     * 
     * @param object
     *        object to format
     * @param toAppendTo
     *        string buffer for the text
     * @param fieldPos
     *        keeps track of the position of the field within the returned string
     * @return string
     */
    public StringBuffer format(Object object, StringBuffer toAppendTo, FieldPosition fieldPos) {
        String finalString = "";
        if (null != object && !("".equals(object))) {
            Offset offset = (Offset) object;
            short shortVal = offset.getValue();
            // Values outside the configured range throw instead of being formatted.
            if (shortVal >= minValue && shortVal <= maxValue) {
                finalString = Short.toString(shortVal).trim();
            } else {
                throw new IllegalArgumentException(Short.toString(shortVal));
            }
        } else {
            // Null or an empty string is shown as five spaces.
            return toAppendTo.append(DEFAULT_UNDEFINED);
        }
        return toAppendTo.append(finalString);
    }

    /**
     * Parses an Offset from the text.
     *
     * @param text
     *        text to parse
     * @param parsePos
     *        a ParsePosition object with index and error index information
     * @return parsed object
     */
    public Object parseObject(String text, ParsePosition parsePos) {
        if (null == text) {
            parsePos.setErrorIndex(parsePos.getIndex());
            return null;
        }
        // Blank text means undefined and is consumed completely without an error.
        if (text.trim().length() == 0) {
            parsePos.setIndex(text.length());
            return null;
        }
        Offset res = null;
        try {
            String subStr = text.substring(parsePos.getIndex());
            // Text outside the short range makes parseShort throw NumberFormatException, which is
            // reported at the parse index.
            short offsetValue = Short.parseShort(subStr.trim());
            // a check for min and max values
            if (offsetValue < minValue || offsetValue > maxValue) {
                // A value that is in the short range but outside the limits reports the error at
                // the end of the text, not at the parse index.
                parsePos.setErrorIndex(text.length());
                return null;
            }
            res = ComplexModelObjectFactory.createOffset(offsetValue);
        } catch (NumberFormatException e) {
            parsePos.setErrorIndex(parsePos.getIndex());
            return null;
        }
        parsePos.setIndex(text.length());
        return res;
    }

    /**
     * Finds the end of the number.
     *
     * @param aString
     *        String representation of a number
     * @return int
     *         -1 if parsing was successful, index end otherwise
     */
    public int getInvalidOffset(String aString) {
        try {
            char[] chars = aString.toCharArray();
            if (chars.length == 0) {
                return -1;
            }
            // A leading minus is allowed, but only as the first character.
            if (!Character.isDigit(chars[0]) && chars[0] != '-') {
                return 0;
            }
            for (int i = 1; i < chars.length; i++) {
                if (!Character.isDigit(chars[i])) {
                    return i;
                }
            }
            return -1;
        } catch (StringIndexOutOfBoundsException e) {
            LoggerAccess.getLogger().log(e);
            return 0;
        }
    }
}
