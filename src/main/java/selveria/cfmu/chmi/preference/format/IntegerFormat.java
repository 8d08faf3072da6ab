/*
 * Converts between whole numbers and decimal text: format appends a Number's int value, and
 * parsing reads an optional sign and then digits. The one-argument parse requires the trimmed text
 * to be exactly one number.
 */
package selveria.cfmu.chmi.preference.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * Formats and parses whole numbers as plain decimal text; parsing gives an Integer.
 */
public class IntegerFormat extends Format {

    private static final long serialVersionUID = 1L;

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        // intValue drops fractions, so 3.7 prints as 3; obj must be a Number.
        return toAppendTo.append(((Number) obj).intValue());
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int start = pos.getIndex();
        int end = start;
        if ((end < source.length()) && ((source.charAt(end) == '-') || (source.charAt(end) == '+'))) {
            end++;
        }
        while ((end < source.length()) && Character.isDigit(source.charAt(end))) {
            end++;
        }
        try {
            // Empty text, a lone sign, or digits past the int range such as 2147483648 throw here,
            // so the index stays where it was.
            Integer value = Integer.valueOf(source.substring(start, end));
            pos.setIndex(end);
            return value;
        } catch (NumberFormatException e) {
            pos.setErrorIndex(start);
            return null;
        }
    }

    @Override
    public Object parseObject(String source) throws ParseException {
        ParsePosition pos = new ParsePosition(0);
        Object value = parseObject(source.trim(), pos);
        // "12a" stops the scan at 'a', so the index falls short of the end and parsing fails.
        if ((value == null) || (pos.getIndex() != source.trim().length())) {
            throw new ParseException("Not a whole number: " + source, pos.getErrorIndex());
        }
        return value;
    }
}
