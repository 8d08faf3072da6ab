/*
 * Converts a period to and from two UTC date-times joined by " -> ", with one shared
 * DateTimeFormat reading and writing both ends.
 */
package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

/**
 * Shows a period as "yyyy/MM/dd HH:mm -> yyyy/MM/dd HH:mm" (UTC) and parses it back; null is
 * shown empty.
 */
public class PeriodFormat extends Format {

    private static final long serialVersionUID = 1L;

    private static final String SEPARATOR = " -> ";

    private final DateTimeFormat dateFormat = new DateTimeFormat("yyyy/MM/dd HH:mm");

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        Period period = (Period) obj;
        if (period == null) {
            return toAppendTo;
        }
        dateFormat.format(period.getStart(), toAppendTo, pos);
        toAppendTo.append(SEPARATOR);
        return dateFormat.format(period.getEnd(), toAppendTo, pos);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int start = pos.getIndex();
        DateTime from = (DateTime) dateFormat.parse(source, pos);
        // The separator must follow the start exactly, with its single spaces. When the start
        // fails to parse, pos has not moved, so the error index lands on the start.
        if (from == null || !source.startsWith(SEPARATOR, pos.getIndex())) {
            pos.setErrorIndex(pos.getIndex());
            pos.setIndex(start);
            return null;
        }
        pos.setIndex(pos.getIndex() + SEPARATOR.length());
        DateTime to = (DateTime) dateFormat.parse(source, pos);
        if (to == null) {
            // Rewinding keeps the error index that the date parser set inside the end date. Text
            // after the end is not checked.
            pos.setIndex(start);
            return null;
        }
        Period period = new Period();
        period.setStart(from);
        period.setEnd(to);
        return period;
    }
}
