package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import selveria.cfmu.cua.domain.DateTime;

/**
 * Date pattern format of the domain date times, in UTC and strict. Parsing gives a
 * {@link DateTime}. Subclasses may show some dates with other texts: {@link #postFormat(String)}
 * changes the formatted text and {@link #preParse(String, int)} changes it back before parsing.
 */
public class DateTimeFormat extends SimpleDateFormat {

    private static final long serialVersionUID = 1L;

    /**
     * @param pattern the date pattern (see {@link SimpleDateFormat})
     */
    public DateTimeFormat(String pattern) {
        super(pattern);
        // UTC keeps the shown time independent of the machine's time zone.
        setTimeZone(TimeZone.getTimeZone("UTC"));
        // Strict parsing rejects out-of-range fields, such as a 13th month or a 30th of February,
        // instead of rolling them over.
        setLenient(false);
    }

    /**
     * @return the pattern of the format
     */
    public String getCurrentPattern() {
        return toPattern();
    }

    /**
     * Changes a text before it is parsed; returns it unchanged by default.
     *
     * @param string the whole text
     * @param pos where the date starts in the text
     * @return the text to parse
     */
    protected String preParse(String string, int pos) {
        return string;
    }

    /**
     * Changes a formatted date; returns it unchanged by default.
     *
     * @param string the formatted date
     * @return the text to show
     */
    protected String postFormat(String string) {
        return string;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        // The date is formatted into a fresh buffer so that postFormat sees only this date, not
        // what toAppendTo already holds.
        return toAppendTo.append(postFormat(super.format(date, new StringBuffer(), pos).toString()));
    }

    @Override
    public Date parse(String text, ParsePosition pos) {
        // The text from preParse is parsed from the same index, so preParse must leave the
        // characters before the date where they are.
        Date date = super.parse(preParse(text, pos.getIndex()), pos);
        if (date == null) {
            return null;
        }
        // Callers get a DateTime holding the same instant; parseDate relies on this for its cast.
        DateTime dateTime = new DateTime();
        dateTime.setTime(date.getTime());
        return dateTime;
    }

    /**
     * @param text the whole text of a date
     * @return the date time it gives
     * @throws ParseException if the text is not a date of this format
     */
    public DateTime parseDate(String text) throws ParseException {
        ParsePosition pos = new ParsePosition(0);
        Date date = parse(text, pos);
        // The whole text must be consumed. Its length is taken after preParse because a subclass
        // may change it. The error index is -1 when parsing stopped early without an error, hence
        // the Math.max.
        if (date == null || pos.getIndex() < preParse(text, 0).length()) {
            throw new ParseException("Unparseable date: " + text, Math.max(0, pos.getErrorIndex()));
        }
        return (DateTime) date;
    }
}
