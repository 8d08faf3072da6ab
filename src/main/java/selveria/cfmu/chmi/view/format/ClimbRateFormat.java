/*
 * Converts climb rates to and from text, showing an undefined value as four spaces. format writes
 * the rate's integer value. parseObject reads a short from the current parse index to the end and
 * reports failure through the ParsePosition error index. getInvalidOffset finds the first
 * character that is not a digit, for checking input.
 */
package selveria.cfmu.chmi.view.format;

import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.cua.domain.ClimbRate;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class ClimbRateFormat extends Format {

    private static final long serialVersionUID = 1L;

    private static final String DEFAULT_UNDEFINED = "    ";

    private boolean ignoreCase = true;

    /**
     * The no-argument constructor turns case-insensitive matching off, overriding the field's
     * initial true.
     */
    public ClimbRateFormat() {
        this(false);
    }

    public ClimbRateFormat(boolean ignoreCase) {
        this.setIgnoreCase(ignoreCase);
    }

    public boolean ignoreCase() {
        return this.ignoreCase;
    }

    public void setIgnoreCase(boolean b) {
        this.ignoreCase = b;
    }

    /**
     * {@inheritDoc}
     */
    public StringBuffer format(Object object, StringBuffer toAppendTo, FieldPosition fieldPos) {
        // Object can be null or "" if the value is undefined. In this case use default undefined value
        if (object == null || "".equals(object)) {
            // Null and the empty string both print as the four-space marker. Any other object must
            // be a ClimbRate, or the cast below throws.
            return toAppendTo.append(DEFAULT_UNDEFINED);
        }

        // try to get the String from the Object and appending it.
        ClimbRate climbRate = (ClimbRate) object;
        String finalString = Integer.toString(climbRate.getValue()).trim();
        return toAppendTo.append(finalString);
    }

    /**
     * {@inheritDoc}
     */
    public Object parseObject(String source, ParsePosition parsePos) {
        if (source == null) {
            parsePos.setErrorIndex(parsePos.getIndex());
            return null;
        }
        // Test if the undefined value has been provided
        if (source.regionMatches(this.ignoreCase(), parsePos.getIndex(), DEFAULT_UNDEFINED, 0, source.length())) {
            parsePos.setIndex(source.length());
            return null;
        }

        ClimbRate res = null;
        String subStr;
        try {
            // Get region to Parse, getting the String to parse begin at current parse index
            subStr = source.substring(parsePos.getIndex());
            res = new ClimbRate();
            // Surrounding blanks are trimmed. A value outside -32768..32767, or any other
            // character, raises NumberFormatException, which sets the error index at the start.
            res.setValue(Short.parseShort(subStr.trim()));
        }
        catch (NumberFormatException e) {
            parsePos.setErrorIndex(parsePos.getIndex());
            return null;
        }
        parsePos.setIndex(source.length());
        return res;
    }

    /**
     * Returns -1 when the text is empty or all digits, and otherwise the offset of the first
     * non-digit. A non-digit first character gives 0, so "-5" is rejected at 0 and "12a4" at 2.
     */
    public int getInvalidOffset(String aString) {
        try {
            char[] chars = aString.toCharArray();
            if (chars.length == 0) {
                return -1;
            }
            if (Character.isDigit(chars[0])) {
                for (int i = 1; i < chars.length; i++) {
                    if (!Character.isDigit(chars[i])) {
                        return i;
                    }
                }
                return -1;
            }
            return 0;
        }
        catch (StringIndexOutOfBoundsException e) {
            LoggerAccess.getLogger().log(e);
            return 0;
        }
    }
}
