package selveria.cfmu.chmi.util;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.PeriodHelper;

/**
 * The AIRAC dates: the effective dates of the aeronautical information cycles, one every 28 days
 * (00:00 UTC), 2020/01/02 being one of them.
 */
public final class AiracHelper {

    private static final long CYCLE = 28L * 24 * 3600 * 1000;

    /** 2020/01/02 00:00 UTC, an AIRAC date. */
    private static final long REFERENCE = 1577923200000L;

    private AiracHelper() {
    }

    /**
     * @param from the first date, null for the epoch
     * @param to the last date, null for eternity
     * @return the AIRAC dates from the first date to the last one, both included
     */
    public static List<DateTime> getAiracs(DateTime from, DateTime to) {
        long start = from == null ? DateHelper.EPOCH.getTime() : from.getTime();
        long end = to == null ? DateHelper.ETERNITY.getTime() : to.getTime();
        List<DateTime> airacs = new ArrayList<DateTime>();
        // The first date is the first cycle boundary at or after start, and ceilDiv keeps a start
        // that falls exactly on a boundary. For a start one day after REFERENCE, ceilDiv(1 day, 28
        // days) is 1, so the first date is REFERENCE plus 28 days.
        for (long time = REFERENCE + ceilDiv(start - REFERENCE, CYCLE) * CYCLE; time <= end; time += CYCLE) {
            airacs.add(DateHelper.createDateTime(time));
        }
        return airacs;
    }

    /**
     * @param date a date
     * @return the AIRAC cycle holding the date: from its AIRAC date to the next one
     */
    public static Period getAiracPeriod(DateTime date) {
        // floorDiv rounds toward minus infinity, so dates before REFERENCE fall in the earlier
        // cycle. One day before REFERENCE gives -1, and the cycle starts at REFERENCE minus 28
        // days.
        long start = REFERENCE + Math.floorDiv(date.getTime() - REFERENCE, CYCLE) * CYCLE;
        return PeriodHelper.createPeriod(DateHelper.createDateTime(start), DateHelper.createDateTime(start + CYCLE));
    }

    private static long ceilDiv(long x, long y) {
        // This computes the ceiling as minus floorDiv of minus x. x = 1, y = 28 gives
        // -floorDiv(-1, 28) = 1; x = 0 gives 0; x = -1 gives 0.
        return -Math.floorDiv(-x, y);
    }
}
