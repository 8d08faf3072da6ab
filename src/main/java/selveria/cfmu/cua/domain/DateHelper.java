package selveria.cfmu.cua.domain;

import java.util.Calendar;
import java.util.TimeZone;

import selveria.cfmu.cua.time.StatelessDateFormat;

/**
 * The dates of the domain model: the bounds EPOCH and ETERNITY, the placeholder dates that stand
 * for the start and end of the daylight saving season, and the creation of date times (UTC).
 */
public final class DateHelper {

    /** The time zone of every domain date. */
    public static final TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("UTC");

    /** The format of a time to the minute in ICAO form (yyMMddHHmm, UTC). */
    public static final StatelessDateFormat ICAO_MINUTE_FORMAT = new StatelessDateFormat("yyMMddHHmm", TIME_ZONE_UTC);

    /** The earliest date: 1970/01/01 00:00 UTC, the start of a period open at its start. */
    public static final DateTime EPOCH = createDateTime(0L);

    /** The latest date: 2999/12/31 00:00 UTC, the end of a period open at its end. */
    public static final DateTime ETERNITY = createDateTime(2999, Calendar.DECEMBER, 31);

    /** The date standing for the start of the daylight saving season (shown SUMMER): 2999/12/29 00:00 UTC. */
    public static final DateTime START_DAY_LIGHT_SAVING_SEASON = createDateTime(2999, Calendar.DECEMBER, 29);

    /** The date standing for the end of the daylight saving season (shown WINTER): 2999/12/30 00:00 UTC. */
    public static final DateTime END_DAY_LIGHT_SAVING_SEASON = createDateTime(2999, Calendar.DECEMBER, 30);

    private DateHelper() {
    }

    private static DateTime createDateTime(final int year, final int month, final int day) {
        final Calendar calendar = Calendar.getInstance(TIME_ZONE_UTC);
        // Clearing drops the current time of day and milliseconds left by getInstance, so the
        // result is exactly midnight UTC.
        calendar.clear();
        // Calendar months are zero-based, so Calendar.DECEMBER is used rather than 12.
        calendar.set(year, month, day);
        return createDateTime(calendar.getTimeInMillis());
    }

    /**
     * @param time milliseconds since 1970/01/01 00:00 UTC
     * @return a new date time at that time
     */
    public static DateTime createDateTime(final long time) {
        // setTime also clears the time-null flag, so the result never reports isTimeNull.
        final DateTime dateTime = new DateTime();
        dateTime.setTime(time);
        return dateTime;
    }

    /**
     * @return a new date time at the current time
     */
    public static DateTime createDateTime() {
        return createDateTime(System.currentTimeMillis());
    }

    /**
     * @param date a date
     * @return a new date time at the start of that date
     */
    public static DateTime createDateTime(final Date date) {
        // Keeps the date's time as it is; the result is the start of a day only if the Date was.
        return createDateTime(date.getTime());
    }

    /**
     * @return today's date (its start, UTC)
     */
    public static Date createDate() {
        // getInstance holds the current time; the fields below zero the time of day. For example,
        // 14:35:12.250 becomes 00:00:00.000 UTC on the same day.
        final Calendar calendar = Calendar.getInstance(TIME_ZONE_UTC);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        final Date date = new Date();
        date.setTime(calendar.getTimeInMillis());
        return date;
    }

    /**
     * Orders date times by time; null comes first.
     *
     * @param left a date time or null
     * @param right another date time or null
     * @return a negative number, zero or a positive number as left is before, at or after right
     */
    public static int compare(final DateTime left, final DateTime right) {
        if (left == null || right == null) {
            // Null sorts before any date time, and two nulls are equal.
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        // Long.compare avoids the overflow that subtracting two long times could cause.
        return Long.compare(left.getTime(), right.getTime());
    }
}
