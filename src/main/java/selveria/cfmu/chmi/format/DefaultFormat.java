package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Shows a value by its text (null as empty) and parses a text as itself.
 */
public class DefaultFormat extends Format {

    private static final long serialVersionUID = 1L;

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        return toAppendTo.append(obj == null ? "" : obj.toString());
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        // Takes the whole rest of the text from the index and never fails; an empty remainder
        // gives "", not null.
        String text = source.substring(pos.getIndex());
        pos.setIndex(source.length());
        return text;
    }
}
