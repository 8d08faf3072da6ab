package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Shows an enumeration constant by its text. It does not parse (the enumeration is not known):
 * constants are chosen in combo boxes.
 */
public class DefaultEnumFormat extends Format {

    private static final long serialVersionUID = 1L;

    private static final DefaultEnumFormat INSTANCE = new DefaultEnumFormat();

    /**
     * @return the shared instance
     */
    public static DefaultEnumFormat getInstance() {
        // The format holds no state, so one instance serves all callers.
        return INSTANCE;
    }

    /**
     * @throws IllegalArgumentException for null
     */
    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        // Unlike DefaultEnumFormatWithNull, null is refused rather than shown empty.
        if (obj == null) {
            throw new IllegalArgumentException("Cannot format null");
        }
        return toAppendTo.append(obj.toString());
    }

    /**
     * Not supported: always fails (error index at the start).
     */
    @Override
    public Object parseObject(String source, ParsePosition pos) {
        // With the error index set and null returned, Format.parseObject(String) throws a
        // ParseException.
        pos.setErrorIndex(pos.getIndex());
        return null;
    }
}
