package selveria.cfmu.cua.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The bounds of periods and the date arithmetic the edition jobs rest on.
 */
public class DateHelperTest {

    private static String format(final java.util.Date date) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Formatting in UTC keeps the expected strings independent of the machine's time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** The date fields show 0000/00/00 and 9999/99/99, SUMMER and WINTER for exactly these dates. */
    @Test
    public void boundsAreTheDatesTheDateFieldsShowAsPlaceholders() {
        assertEquals("1970/01/01 00:00", format(DateHelper.EPOCH));
        assertEquals("2999/12/31 00:00", format(DateHelper.ETERNITY));
        assertEquals("2999/12/29 00:00", format(DateHelper.START_DAY_LIGHT_SAVING_SEASON));
        assertEquals("2999/12/30 00:00", format(DateHelper.END_DAY_LIGHT_SAVING_SEASON));
    }

    /** States copied from a period open to ETERNITY can be cut without moving ETERNITY itself. */
    @Test
    public void copyOfOpenPeriodDoesNotShareTheBounds() {
        final Period period = PeriodHelper.createPeriod(DateHelper.EPOCH, DateHelper.ETERNITY);
        final Period copy = period.copy();
        assertEquals(period, copy);
        assertNotSame(DateHelper.ETERNITY, copy.getEnd());

        // 28 days is 28 * 86,400,000 = 2,419,200,000 ms. Without the L this would overflow int,
        // whose maximum is 2,147,483,647. Day 0 plus 28 days gives 1970/01/29.
        copy.getEnd().setTime(DateHelper.createDateTime(copy.getStart().getTime() + 28 * 86400000L).getTime());
        // ETERNITY is unchanged, so the copy's end was a separate Date.
        assertEquals("2999/12/31 00:00", format(DateHelper.ETERNITY));
        assertEquals("1970/01/29 00:00", format(copy.getEnd()));
        assertTrue(DateHelper.compare(copy.getEnd(), period.getEnd()) < 0);
    }

    /** A new entry starts the day after today: today is the start of the current UTC day. */
    @Test
    public void todayIsTheStartOfTheCurrentUtcDay() {
        final long now = System.currentTimeMillis();
        final long today = DateHelper.createDateTime(DateHelper.createDate()).getTime();
        // A multiple of 86,400,000 ms is a UTC midnight, because Java time counts no leap seconds.
        assertEquals(0, today % 86400000L);
        assertTrue(today <= now && now - today < 86400000L);
    }
}
