package selveria.cfmu.cua.domain;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.TimeZone;

import selveria.cfmu.cua.time.StatelessDateFormat;

/**
 * Base of the formats of the domain date types: a UTC date pattern, and parsing that gives an
 * instance of the subclass's date type ({@link #createDate()}).
 */
public abstract class AbstractDateFormat extends java.text.Format {

    private static final long serialVersionUID = 1L;

    private final StatelessDateFormat _format;

    /**
     * @param pattern the date pattern
     */
    protected AbstractDateFormat(final String pattern) {
        // The pattern is applied in UTC, so a date formats to the same fields on every host.
        _format = new StatelessDateFormat(pattern, TimeZone.getTimeZone("UTC"));
    }

    /**
     * @return a new instance of the date type of this format
     */
    protected abstract java.util.Date createDate();

    /**
     * @param text the text to parse
     * @return the date it gives
     * @throws java.text.ParseException if the text is not a date of this format
     */
    public abstract java.util.Date parseDate(String text) throws java.text.ParseException;

    @Override
    public StringBuffer format(final Object obj, final StringBuffer toAppendTo, final FieldPosition pos) {
        // Formatting is delegated whole; obj must be a value the date pattern can format.
        return _format.format(obj, toAppendTo, pos);
    }

    @Override
    public Object parseObject(final String source, final ParsePosition pos) {
        // A null result means the text did not parse. It is passed on unchanged, with pos left by
        // the parser.
        final java.util.Date parsed = (java.util.Date) _format.parseObject(source, pos);
        if (parsed == null) {
            return null;
        }
        // The parsed time is copied into a new instance of the subclass's type, so callers get,
        // for example, a domain Date rather than a java.util.Date.
        final java.util.Date date = createDate();
        date.setTime(parsed.getTime());
        return date;
    }
}
