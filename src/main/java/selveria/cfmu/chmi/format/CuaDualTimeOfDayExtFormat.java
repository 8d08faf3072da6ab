/*
 * Converts an extended time of day between its object form and text, in both directions. format
 * switches on the discriminant: a single time goes straight to formatDual, and anything else is
 * written as a comparison that wraps two formatDual outputs. parseObject first tries each
 * comparator's text followed by '('. On a match it reads two times with parseDual and uses skip
 * for the comma and the closing parenthesis; otherwise the whole value is read as one time.
 * parseDual reads a sun-relative offset or hands off to the shared timeFormat, and fail rewinds
 * the position so that a failed parse consumes nothing.
 */
package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import selveria.cfmu.cua.domain.DualTimeOfDay;
import selveria.cfmu.cua.domain.DualTimeOfDayComparison;
import selveria.cfmu.cua.domain.DualTimeOfDayExt;
import selveria.cfmu.cua.domain.DualTimeOfDayExtType;
import selveria.cfmu.cua.domain.ExtTimeOfDay;
import selveria.cfmu.cua.domain.TimeComparator;
import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.TimeReference;

/**
 * Shows an extended time of day and parses it back. A standard time is "HH:mm"; a time relative to
 * the sun is the reference and the offset in minutes, e.g. "SR+15" or "SS-30"; a comparison is
 * "Earliest(t1, t2)" or "Latest(t1, t2)". Null is shown empty.
 */
public class CuaDualTimeOfDayExtFormat extends Format {

    private static final long serialVersionUID = 1L;

    /**
     * Used both to write and to read the standard "HH:mm" times; it holds no state between calls.
     */
    private final CuaTimeOfDayFormat timeFormat = new CuaTimeOfDayFormat();

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        DualTimeOfDayExt time = (DualTimeOfDayExt) obj;
        // A value with no discriminant holds neither form, so it is shown like null, as nothing.
        if (time == null || time.getDiscriminant() == null) {
            return toAppendTo;
        }
        if (time.getDiscriminant() == DualTimeOfDayExtType.Single) {
            return formatDual(time.getSingle(), toAppendTo);
        }
        // Every discriminant other than Single is taken as a comparison here.
        DualTimeOfDayComparison comparison = time.getComparison();
        // The comparator is appended through its toString, the same text that parseObject builds
        // its prefix from, so a written comparison can be read back.
        toAppendTo.append(comparison.getComparator()).append('(');
        formatDual(comparison.getTime1(), toAppendTo).append(", ");
        return formatDual(comparison.getTime2(), toAppendTo).append(')');
    }

    private StringBuffer formatDual(DualTimeOfDay time, StringBuffer toAppendTo) {
        if (time == null || time.getDiscriminant() == null) {
            return toAppendTo;
        }
        // The standard time wins whenever it is set; the extended form is read only when it is
        // not.
        if (time.getStandard() != null) {
            return timeFormat.format(time.getStandard(), toAppendTo, new FieldPosition(0));
        }
        ExtTimeOfDay extended = time.getExtended();
        // The offset counts seconds (parseDual multiplies minutes by 60) and is shown in whole
        // minutes. Integer division truncates toward zero, so -1800 gives -30 and 90 gives 1.
        int minutes = extended.getOffset() / 60;
        // The sign is always written, so zero shows as "+0". parseDual requires a sign after the
        // reference.
        return toAppendTo.append(extended.getTimeReference()).append(minutes < 0 ? "-" : "+").append(
                Math.abs(minutes));
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int start = pos.getIndex();
        // Comparators are matched ignoring case, and no blanks may stand between the comparator
        // text and the '('.
        for (TimeComparator comparator : TimeComparator.values()) {
            String prefix = comparator + "(";
            if (source.regionMatches(true, start, prefix, 0, prefix.length())) {
                pos.setIndex(start + prefix.length());
                DualTimeOfDay time1 = parseDual(source, pos);
                // Blanks are accepted only around the comma and the closing parenthesis, through
                // skip; parseDual accepts none before a time.
                if (time1 == null || !skip(source, pos, ",")) {
                    return fail(pos, start);
                }
                DualTimeOfDay time2 = parseDual(source, pos);
                if (time2 == null || !skip(source, pos, ")")) {
                    return fail(pos, start);
                }
                DualTimeOfDayComparison comparison = new DualTimeOfDayComparison();
                comparison.setComparator(comparator);
                comparison.setTime1(time1);
                comparison.setTime2(time2);
                DualTimeOfDayExt result = new DualTimeOfDayExt();
                result.setComparison(comparison);
                return result;
            }
        }
        // Reached only when no comparator prefix matched, so pos is still at start.
        DualTimeOfDay single = parseDual(source, pos);
        if (single == null) {
            return fail(pos, start);
        }
        DualTimeOfDayExt result = new DualTimeOfDayExt();
        result.setSingle(single);
        return result;
    }

    /**
     * Consumes optional spaces, the required text, then more spaces; for " , 18:00" and "," it
     * leaves pos at the '1'. On a mismatch pos is left untouched and false makes the caller fail.
     */
    private static boolean skip(String source, ParsePosition pos, String text) {
        int index = pos.getIndex();
        while (index < source.length() && source.charAt(index) == ' ') {
            index++;
        }
        if (!source.startsWith(text, index)) {
            return false;
        }
        index += text.length();
        while (index < source.length() && source.charAt(index) == ' ') {
            index++;
        }
        pos.setIndex(index);
        return true;
    }

    private DualTimeOfDay parseDual(String source, ParsePosition pos) {
        int index = pos.getIndex();
        DualTimeOfDay result = new DualTimeOfDay();
        // References are tried in declaration order and matched by name(), ignoring case; the
        // first name that starts the text wins.
        for (TimeReference reference : TimeReference.values()) {
            String name = reference.name();
            if (source.regionMatches(true, index, name, 0, name.length())) {
                int i = index + name.length();
                // Once a name matches, a missing sign or a missing digit run rejects the time
                // outright; the standard "HH:mm" form is not tried.
                if (i >= source.length() || (source.charAt(i) != '+' && source.charAt(i) != '-')) {
                    return null;
                }
                int sign = source.charAt(i) == '-' ? -1 : 1;
                int end = ++i;
                while (end < source.length() && Character.isDigit(source.charAt(end))) {
                    end++;
                }
                if (end == i) {
                    return null;
                }
                ExtTimeOfDay extended = new ExtTimeOfDay();
                extended.setTimeReference(reference);
                // Minutes become seconds: "-30" gives -1 * 30 * 60 = -1800, which formatDual shows
                // again as -30.
                extended.setOffset(sign * Integer.parseInt(source.substring(i, end)) * 60);
                result.setExtended(extended);
                pos.setIndex(end);
                return result;
            }
        }
        // With no reference name at pos, the shared timeFormat reads exactly five characters or
        // sets the error index.
        TimeOfDay standard = (TimeOfDay) timeFormat.parseObject(source, pos);
        if (standard == null) {
            return null;
        }
        result.setStandard(standard);
        return result;
    }

    /**
     * Resets the index so the caller sees nothing consumed, and reports the failure at the value's
     * start, replacing any error index set deeper in.
     */
    private static Object fail(ParsePosition pos, int start) {
        pos.setErrorIndex(start);
        pos.setIndex(start);
        return null;
    }
}
