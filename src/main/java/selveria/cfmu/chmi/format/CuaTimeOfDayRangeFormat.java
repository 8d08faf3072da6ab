package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.TimeOfDayRange;

/**
 * Shows a time of day range as its start and end times ("HH:mm") joined by a separator, e.g.
 * "06:00->18:30", and parses it back.
 */
public class CuaTimeOfDayRangeFormat extends Format {

    private static final long serialVersionUID = 1L;

    private final CuaTimeOfDayFormat timeFormat = new CuaTimeOfDayFormat();

    private final String separator;

    /**
     * @param separator the text between the two times
     */
    public CuaTimeOfDayRangeFormat(String separator) {
        this.separator = separator;
    }

    /**
     * @return the text between the two times
     */
    public String getSeparator() {
        return separator;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        TimeOfDayRange range = (TimeOfDayRange) obj;
        if (range == null) {
            return toAppendTo;
        }
        timeFormat.format(range.getStartRange(), toAppendTo, pos);
        toAppendTo.append(separator);
        return timeFormat.format(range.getEndRange(), toAppendTo, pos);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int start = pos.getIndex();
        TimeOfDay from = (TimeOfDay) timeFormat.parseObject(source, pos);
        if (from == null) {
            return null;
        }
        if (!source.startsWith(separator, pos.getIndex())) {
            pos.setErrorIndex(pos.getIndex());
            pos.setIndex(start);
            return null;
        }
        pos.setIndex(pos.getIndex() + separator.length());
        TimeOfDay to = (TimeOfDay) timeFormat.parseObject(source, pos);
        if (to == null) {
            pos.setIndex(start);
            return null;
        }
        TimeOfDayRange range = new TimeOfDayRange();
        range.setStartRange(from);
        range.setEndRange(to);
        return range;
    }
}
