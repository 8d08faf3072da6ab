/*
 * Converts a time of day to and from five-character "HH:mm" text: format zero-pads both fields,
 * and parseObject checks the shape, then the range, before building the object.
 */
package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import selveria.cfmu.cua.domain.TimeOfDay;

/**
 * Shows a time of day as "HH:mm" (hours 00 to 24, 24:00 being the end of the day) and parses it
 * back; null is shown empty.
 */
public class CuaTimeOfDayFormat extends Format {

    private static final long serialVersionUID = 1L;

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        TimeOfDay time = (TimeOfDay) obj;
        if (time == null) {
            return toAppendTo;
        }
        // Each field is zero-padded to two digits: hour 5 and minute 7 give "05:07".
        return toAppendTo.append(String.format("%02d:%02d", time.getHour(), time.getMinute()));
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int index = pos.getIndex();
        // The length test comes first so that the charAt calls here and in isDigits never run past
        // the end. A failure only sets the error index and leaves the index where it was.
        if (source.length() < index + 5 || source.charAt(index + 2) != ':' || !isDigits(source, index, 2)
                || !isDigits(source, index + 3, 2)) {
            pos.setErrorIndex(index);
            return null;
        }
        int hour = Integer.parseInt(source.substring(index, index + 2));
        int minute = Integer.parseInt(source.substring(index + 3, index + 5));
        // 24 is allowed only as 24:00; "24:30" and "12:60" are both rejected.
        if (hour > 24 || minute > 59 || (hour == 24 && minute != 0)) {
            pos.setErrorIndex(index);
            return null;
        }
        TimeOfDay time = new TimeOfDay();
        time.setHour(hour);
        time.setMinute(minute);
        pos.setIndex(index + 5);
        return time;
    }

    private static boolean isDigits(String source, int from, int count) {
        for (int i = from; i < from + count; i++) {
            if (!Character.isDigit(source.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
