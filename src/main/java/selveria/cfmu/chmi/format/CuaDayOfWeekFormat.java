package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import selveria.cfmu.cua.domain.DayOfWeek;

/**
 * Shows a day of the week by its short name ("MON") or, with the "longday" pattern, its long name
 * ("Monday"); parses either, in any case. Null is shown empty.
 */
public class CuaDayOfWeekFormat extends Format {

    private static final long serialVersionUID = 1L;

    /** The pattern of the long names. */
    public static final String LONG_DAY = "longday";

    private static final String[] SHORT_NAMES = { "MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN" };

    private static final String[] LONG_NAMES = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
            "Saturday", "Sunday" };

    private final boolean longNames;

    /**
     * Short names.
     */
    public CuaDayOfWeekFormat() {
        this("");
    }

    /**
     * @param pattern "longday" for the long names, anything else for the short ones
     */
    public CuaDayOfWeekFormat(String pattern) {
        // Null and any other pattern give the short names; the comparison is exact and
        // case-sensitive.
        this.longNames = LONG_DAY.equals(pattern);
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        if (obj == null) {
            return toAppendTo;
        }
        int day = ((DayOfWeek) obj).ordinal();
        return toAppendTo.append(longNames ? LONG_NAMES[day] : SHORT_NAMES[day]);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int index = pos.getIndex();
        // Long names are tried before short ones because each short name starts its long one.
        // Trying "MON" first on "Monday" would stop three characters in and leave "day" unread.
        for (String[] names : new String[][] { LONG_NAMES, SHORT_NAMES }) {
            for (int day = 0; day < names.length; day++) {
                // Case is ignored, so "mon", "MON" and "Mon" all parse, though formatting always
                // gives the fixed spelling.
                if (source.regionMatches(true, index, names[day], 0, names[day].length())) {
                    pos.setIndex(index + names[day].length());
                    return DayOfWeek.values()[day];
                }
            }
        }
        pos.setErrorIndex(index);
        return null;
    }
}
