package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * The hemisphere letter of a latitude (N/S) or longitude (E/W): formats Boolean.TRUE (positive
 * angle) as the first letter and FALSE as the second, and parses either letter in any case.
 */
class HemisphereFormat extends Format {

    private static final long serialVersionUID = 1L;

    private final char positive;

    private final char negative;

    HemisphereFormat(char positive, char negative) {
        this.positive = positive;
        this.negative = negative;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        // TRUE gives the first letter and FALSE the second; the value must be a Boolean.
        return toAppendTo.append(((Boolean) obj).booleanValue() ? positive : negative);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int index = pos.getIndex();
        if (index < source.length()) {
            // Input is upper-cased before comparing, so lower-case input matches only letters
            // given in upper case.
            char c = Character.toUpperCase(source.charAt(index));
            if (c == positive || c == negative) {
                pos.setIndex(index + 1);
                // Exactly one character is read. The error is at the index when the text ends
                // there or holds another character.
                return Boolean.valueOf(c == positive);
            }
        }
        pos.setErrorIndex(index);
        return null;
    }
}
