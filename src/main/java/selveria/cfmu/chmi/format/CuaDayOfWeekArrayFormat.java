package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.cua.domain.DayOfWeek;

/**
 * Shows a set of days of the week on seven positions, Monday first: the day's number (1 to 7) when
 * the day is in the set, '-' when it is not. "12345--" is the working days. Parses the same text;
 * null is shown as "-------".
 */
public class CuaDayOfWeekArrayFormat extends Format {

    private static final long serialVersionUID = 1L;

    private static final int DAYS = 7;

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        DayOfWeek[] days = (DayOfWeek[]) obj;
        // Every position starts as an absent day; a day listed twice writes the same position
        // twice, so it is shown once.
        char[] text = "-------".toCharArray();
        if (days != null) {
            for (DayOfWeek day : days) {
                if (day != null) {
                    // The ordinal picks both the position and the digit, so the enumeration must
                    // list Monday first: its third constant gives '3' at index 2.
                    text[day.ordinal()] = (char) ('1' + day.ordinal());
                }
            }
        }
        return toAppendTo.append(text);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int index = pos.getIndex();
        if (source.length() < index + DAYS) {
            pos.setErrorIndex(index);
            return null;
        }
        List<DayOfWeek> days = new ArrayList<DayOfWeek>();
        for (int i = 0; i < DAYS; i++) {
            char c = source.charAt(index + i);
            // A digit counts only at its own position, so '3' in the first position is an error. A
            // blank is read as an absent day, like '-'.
            if (c == '1' + i) {
                days.add(DayOfWeek.values()[i]);
            } else if (c != '-' && c != ' ') {
                pos.setErrorIndex(index + i);
                return null;
            }
        }
        pos.setIndex(index + DAYS);
        // Days come back in Monday-first order, whatever order they were formatted from.
        return days.toArray(new DayOfWeek[days.size()]);
    }
}
