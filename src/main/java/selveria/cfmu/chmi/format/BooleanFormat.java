package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Shows a boolean as "Yes" or "No" (null as empty, any other value as its text); parses "Yes", "Y", "No" and "N", in any case.
 */
public class BooleanFormat extends Format {

    private static final long serialVersionUID = 1L;

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        if (obj == null) {
            return toAppendTo;
        }
        if (!(obj instanceof Boolean)) {
            // A value that is not a Boolean is appended as its own text.
            return toAppendTo.append(obj);
        }
        return toAppendTo.append(((Boolean) obj).booleanValue() ? "Yes" : "No");
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int index = pos.getIndex();
        // Longer words come first. If "Y" were checked first, "Yes" would match on its first
        // letter and leave "es" unread.
        String[] texts = { "Yes", "No", "Y", "N" };
        for (String text : texts) {
            if (source.regionMatches(true, index, text, 0, text.length())) {
                pos.setIndex(index + text.length());
                return Boolean.valueOf(text.startsWith("Y"));
            }
        }
        pos.setErrorIndex(index);
        return null;
    }
}
