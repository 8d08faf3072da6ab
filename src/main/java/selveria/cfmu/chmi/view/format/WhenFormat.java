/*
 * Turns an Integer into text of at least four characters, padded with leading zeros. It also
 * parses text back into an Integer. Text that cannot be parsed gives 0.
 */
package selveria.cfmu.chmi.view.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Parser and Formatter for When attribute.
 */
public class WhenFormat extends Format {
    private static final long serialVersionUID = -8117113114817611516L;
    private static final int MULITPLE = 1;
    private static final int MAXLENGTH = 4;

    /**
     * Class constructor.
     */
    public WhenFormat() {
        super();
    }

    /**
     * Format the When value to String, left-padded with zeros.
     */
    public StringBuffer format(Object object, StringBuffer toAppendTo, FieldPosition pos) {
        if (!(object instanceof Integer)) {
            throw new IllegalArgumentException();
        }
        StringBuffer toAppendToLocal = toAppendTo;
        if (null == toAppendToLocal) {
            toAppendToLocal = new StringBuffer();
        }

        // MULITPLE is 1, so the value passes through unchanged. For example, 7 appended to an
        // empty buffer is padded to "0007". The padding counts the whole buffer and inserts at its
        // start, so any existing content counts toward the four characters.
        toAppendToLocal.append(((Integer) object).intValue() / MULITPLE);
        while (toAppendToLocal.length() < MAXLENGTH) {
            toAppendToLocal.insert(0, "0");
        }
        return toAppendToLocal;
    }

    /**
     * Parse the When value from String; unparsable text yields 0.
     */
    public Object parseObject(String text, ParsePosition parsePos) {
        int parsed = 0;
        String localText = text;

        // The whole text is parsed and the parsePos start index is ignored. On failure, including
        // null text, the result is 0 and the index is set to 1, the length of "0".
        try {
            parsed = Integer.parseInt(text);
        } catch (RuntimeException e) {
            localText = "0";
        }

        int adjustedValue = parsed * MULITPLE;
        Integer aValue = new java.lang.Integer(adjustedValue);

        parsePos.setIndex(localText.length());
        return aValue;
    }
}
