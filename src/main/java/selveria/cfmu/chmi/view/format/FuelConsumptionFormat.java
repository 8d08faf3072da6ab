package selveria.cfmu.chmi.view.format;

import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.cua.domain.FuelConsumption;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Specialized formatter for FuelConsumption.
 * 
 */
public class FuelConsumptionFormat extends Format {
    
    private static final long serialVersionUID = 1L;
    private boolean ignoreCase = true;

    private static final String DEFAULT_UNDEFINED = "    ";

    /**
     * Constructor.
     */
    public FuelConsumptionFormat() {
        this(false);
    }

    /**
     * Constructor.
     */
    public FuelConsumptionFormat(boolean ignoreCase) {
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
     *        the object to format must be an instance of FuelConsumption
     * @param toAppendTo
     *        where the formatted string is to be appended
     * @param fieldPos
     *        not supported.
     * @return the string buffer passed in as toAppendTo
     */
    public StringBuffer format(Object object, StringBuffer toAppendTo, FieldPosition fieldPos) {
        String finalString = "";

        // A null or empty-string value is shown as four spaces, the same text that parseObject
        // reads back as null.
        if (null == object || ("".equals(object))) {
            return toAppendTo.append(DEFAULT_UNDEFINED);
        }
        FuelConsumption fuel = (FuelConsumption) object;
        // a pattern for formatting the fuel and declaring the number of decimals.
        DecimalFormat format = new DecimalFormat("#0.0");
        
        // Zero is shown as plain "0" rather than "0.0".
        if (fuel.getValue() == 0){
            finalString = "0";
        } else {
            // The stored value is divided by 1000 and shown with one decimal, so 12345 becomes
            // "12.3"; extra digits are rounded, not kept.
            finalString = format.format((double)((fuel.getValue()/1000.0)));
        }
        
        return toAppendTo.append(finalString);
    }

    /**
     * Parses text from a string to produce a <code>FuelConsumption</code> object.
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
        // Text at the parse index that matches the blank placeholder over the whole text length
        // means undefined, so the index moves to the end and null is returned.
        if (text.regionMatches(ignoreCase(), parsePos.getIndex(), DEFAULT_UNDEFINED, 0, text.length())) {
            parsePos.setIndex(text.length());
            return null;
        }
        FuelConsumption res = null;
        try {
            String subStr = text.substring(parsePos.getIndex());
            res = new FuelConsumption();
            // The input is scaled by 1000 and truncated toward zero, so "12.3456" is stored as
            // 12345; reading back a formatted "12.3" gives 12300.
            int fuelValue = (int) (Double.parseDouble(subStr.trim()) * 1000.0);
            res.setValue(fuelValue);
        } catch (NumberFormatException e) {
            // On bad input only the error index is set; the parse index stays where it was.
            parsePos.setErrorIndex(parsePos.getIndex());
            return null;
        }
        parsePos.setIndex(text.length());
        return res;
    }

    /**
     * Return -1 if input string represents fully parsed <code>FuelConsumption</code>
     * If some part of the input can be parsed, and this part represents valid
     * partial <code>FuelConsumption</code>, then it return index of
     * first invalid character. Otherwise it return 0.
     *
     * @param aString   - String to check.
     * @return int - Index end of parsed part for object or -1 if aString
     *               represents fully parsable object.
     */
    public int getInvalidOffset(String aString) {
        try {
            char[] chars = aString.toCharArray();
            // An empty string counts as fully valid.
            if (chars.length == 0) {
                return -1;
            }
            // Only unsigned digits with at most one decimal point are accepted here, so a '-' is
            // reported as invalid even though parseObject would take it.
            if (Character.isDigit(chars[0])) {
                boolean pointSeen = false;
                for (int i = 1; i < chars.length; i++) {
                    if (chars[i] == '.' && !pointSeen) {
                        pointSeen = true;
                        continue;
                    }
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
