package selveria.cfmu.chmi.task.env.as;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.DualTimeOfDayExt;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.ExtendedDate;
import selveria.cfmu.cua.domain.ExtendedDatesPair;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDay;

/**
 * Expands the availability time tables of an airspace (or the basic applicabilities of a
 * restriction) over a period: one row per time table
 * whose time frame (given by concrete dates) meets the period, valid in the common part, with
 * its days of the week and its standard start and end times.
 */
public final class AvailabilityExpansion {

    private AvailabilityExpansion() {
    }

    /**
     * A null availability gives an empty list. The period must have a start and an end.
     */
    public static List<ConstrainedWeeklyDayPeriod> expand(ExtSpecialDayTimeTable[] availability, Period period) {
        List<ConstrainedWeeklyDayPeriod> rows = new ArrayList<ConstrainedWeeklyDayPeriod>();
        if (availability == null) {
            return rows;
        }
        for (ExtSpecialDayTimeTable table : availability) {
            ExtendedDatesPair dates = table.getTimeFrame() == null ? null : table.getTimeFrame().getExtendedDatesPair();
            DateTime start = dates == null ? null : concrete(dates.getWef());
            DateTime end = dates == null ? null : concrete(dates.getTil());
            // Time tables without both concrete dates or without a time pattern give no row.
            if (start == null || end == null || table.getTimePattern() == null) {
                continue;
            }
            // The row's validity is the overlap of the time frame and the period: a frame from day
            // 10 to day 40 over a period from day 30 to day 60 gives days 30 to 40.
            DateTime from = start.after(period.getStart()) ? start : period.getStart();
            DateTime to = end.before(period.getEnd()) ? end : period.getEnd();
            // No overlap, or one that only touches at an instant, gives no row.
            if (!from.before(to)) {
                continue;
            }
            Period within = new Period();
            within.setStart(from);
            within.setEnd(to);
            ConstrainedWeeklyDayPeriod row = new ConstrainedWeeklyDayPeriod();
            row.setValidityPeriod(within.copy());
            row.setDaysOfWeek(table.getTimePattern().getDaysOfWeek());
            row.setWef(time(table.getTimePattern().getWefTimeOfDay()));
            row.setTil(time(table.getTimePattern().getTilTimeOfDay()));
            rows.add(row);
        }
        return rows;
    }

    private static DateTime concrete(ExtendedDate date) {
        return date == null ? null : date.getConcrete();
    }

    private static TimeOfDay time(DualTimeOfDayExt time) {
        // Only the standard time of a single time of day is used; anything else leaves the time
        // null.
        return time == null || time.getSingle() == null ? null : time.getSingle().getStandard();
    }
}
