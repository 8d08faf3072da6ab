package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Shows an enumeration constant by its text, and null as an empty text.
 */
public class DefaultEnumFormatWithNull extends Format {

    private static final long serialVersionUID = 1L;

    private static final DefaultEnumFormatWithNull INSTANCE = new DefaultEnumFormatWithNull();

    /**
     * @return the shared instance
     */
    public static DefaultEnumFormatWithNull getInstance() {
        // The format holds no state, so the single instance may be shared.
        return INSTANCE;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        return toAppendTo.append(obj == null ? "" : obj.toString());
    }

    /**
     * Not supported: always fails (error index at the start).
     */
    @Override
    public Object parseObject(String source, ParsePosition pos) {
        // Parsing always fails, so Format.parseObject(String) throws a ParseException for every
        // text, the empty one included.
        pos.setErrorIndex(pos.getIndex());
        return null;
    }
}
