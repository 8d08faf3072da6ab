package selveria.cfmu.chmi.view.format;

import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.cua.domain.Speed;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Specialized formatter for Speed.
 * 
 */
public class SpeedFormat extends Format {
    
    private static final long serialVersionUID = 1L;
    private boolean ignoreCase = true;

    private static final String DEFAULT_UNDEFINED = "    ";

    /**
     * Constructor.
     */
    public SpeedFormat() {
        this(false);
    }

    /**
     * Constructor.
     */
    public SpeedFormat(boolean ignoreCase) {
        super();
        setIgnoreCase(ignoreCase);
    }

    /**
     * @return Returns the caseSensitiveParsing.
     */
    public boolean ignoreCase() {
        return ignoreCase;
    }

    /**
     * @param ignoreCase The caseSensitiveParsing to set.
     */
    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    /**
     * Formats an object into a string representation to append to <code>toAppendTo</code>.
     * 
     * @param object
     *        the object to format must be an instance of Speed
     * @param toAppendTo
     *        where the formatted string is to be appended
     * @param fieldPos
     *        not supported.
     * @return the string buffer passed in as toAppendTo
     */
    public StringBuffer format(Object object, StringBuffer toAppendTo, FieldPosition fieldPos) {
        String finalString = "";

        if (null == object || ("".equals(object))) {
            return toAppendTo.append(DEFAULT_UNDEFINED);
        }

        Speed speed = (Speed) object;
        finalString = Integer.toString(speed.getValue()).trim();

        return toAppendTo.append(finalString);
    }

    /**
     * Parses text from a string to produce a <code>Speed</code> object.
     * <p>
     * The method attempts to parse text starting at the index given by
     * <code>parsePos</code>.
     * <p>
     * If parsing succeeds, then the index of <code>parsePos</code> is set to the
     * end of the text, and the parsed object is returned.
     * <p>
     * If an error occurs, then the index of <code>parsePos</code> is not changed,
     * the error index of <code>parsePos</code> is set to its index, and null is returned.
     *
     * @param text
     *        The text, part of which should be parsed.
     * @param parsePos
     *        A ParsePosition object with index and error index information as
     *        described above.
     * @return An Object parsed from the string. In case of error, returns null.
     * @exception NullPointerException
     *        if parsePos is null.
     */
    public Object parseObject(String text, ParsePosition parsePos) {
        if (null == text) {
            parsePos.setErrorIndex(parsePos.getIndex());
            return null;
        }
        // Text at the parse index that matches the four-space placeholder over the whole text
        // length is taken as undefined.
        if (text.regionMatches(ignoreCase(), parsePos.getIndex(), DEFAULT_UNDEFINED, 0, text.length())) {
            parsePos.setIndex(text.length());
            return null;
        }
        Speed res = null;
        try {
            String subStr = text.substring(parsePos.getIndex());
            res = new Speed();
            // Values beyond the short range throw NumberFormatException and are reported at the
            // parse index.
            res.setValue(Short.parseShort(subStr.trim()));
        } catch (NumberFormatException e) {
            parsePos.setErrorIndex(parsePos.getIndex());
            return null;
        }
        parsePos.setIndex(text.length());
        return res;
    }

    /**
     * Return -1 if input string represents fully parsed <code>Speed</code>
     * If some part of the input can be parsed, and this part represents valid
     * partial <code>Speed</code>, then it return index of
     * first invalid character. Otherwise it return 0.
     *
     * @param aString   - String to check.
     * @return int - Index end of parsed part for object or -1 if aString
     *               represents fully parsable object.
     */
    public int getInvalidOffset(String aString) {
        try {
            char[] chars = aString.toCharArray();
            if (chars.length == 0) {
                return -1;
            }
            // Only digits are accepted, so a negative speed is marked invalid at position 0.
            if (Character.isDigit(chars[0])) {
                for (int i = 1; i < chars.length; i++) {
                    if (!Character.isDigit(chars[i])) {
                        return i;
                    }
                }
                return -1;
            }
            return 0;
        } catch (StringIndexOutOfBoundsException e) {
            LoggerAccess.getLogger().log(e);
            return 0;
        }
    }
}
