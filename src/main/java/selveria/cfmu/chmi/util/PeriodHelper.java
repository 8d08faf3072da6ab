package selveria.cfmu.chmi.util;

import java.util.Date;

import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;

/**
 * Builds periods from plain dates.
 */
public final class PeriodHelper {

    private PeriodHelper() {
    }

    /**
     * @param start the start of the period
     * @param end the end of the period
     * @return a new period with copies of the dates
     */
    public static Period createPeriod(Date start, Date end) {
        // Both dates must be non-null; only their millisecond values are passed on, so later
        // changes to the Date objects do not reach the period.
        return selveria.cfmu.cua.domain.PeriodHelper.createPeriod(DateHelper.createDateTime(start.getTime()),
                DateHelper.createDateTime(end.getTime()));
    }
}
