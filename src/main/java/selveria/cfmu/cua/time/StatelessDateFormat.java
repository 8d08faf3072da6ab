package selveria.cfmu.cua.time;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date format that can be shared between threads: it keeps only its pattern and time zone, and
 * each thread formats and parses with its own {@link SimpleDateFormat}.
 */
public class StatelessDateFormat extends java.text.Format {

    private static final long serialVersionUID = 1L;

    private final String _pattern;
    private final TimeZone _timeZone;
    /**
     * Transient because each thread needs its own SimpleDateFormat; after deserialization this is
     * null and format() rebuilds it.
     */
    private transient ThreadLocal<SimpleDateFormat> _formats;

    /**
     * @param pattern the {@link SimpleDateFormat} pattern
     * @param timeZone the time zone of the formatted and parsed times
     */
    public StatelessDateFormat(final String pattern, final TimeZone timeZone) {
        _pattern = pattern;
        _timeZone = timeZone;
    }

    private SimpleDateFormat format() {
        // Created lazily, which also covers instances that were just deserialized.
        if (_formats == null) {
            _formats = ThreadLocal.withInitial(() -> {
                final SimpleDateFormat format = new SimpleDateFormat(_pattern);
                format.setTimeZone(_timeZone);
                // Strict parsing: an out-of-range field such as month 13 is rejected instead of
                // rolled over.
                format.setLenient(false);
                return format;
            });
        }
        return _formats.get();
    }

    /**
     * Formats a date or a number of milliseconds since 1970.
     */
    @Override
    public StringBuffer format(final Object obj, final StringBuffer toAppendTo, final FieldPosition pos) {
        return format().format(obj, toAppendTo, pos);
    }

    @Override
    public Object parseObject(final String source, final ParsePosition pos) {
        // Following the Format contract, this returns null and leaves the index of pos unchanged
        // when parsing fails.
        return format().parse(source, pos);
    }

    /**
     * @param text the text to parse, whole
     * @return the date it gives
     * @throws ParseException if the text does not match the pattern
     */
    public Date parse(final String text) throws ParseException {
        return format().parse(text);
    }
}
