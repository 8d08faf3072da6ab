package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;

/**
 * Update of a field holding weekly activation periods, in a live update.
 */
public class ConstrainedWeeklyDayPeriodArrayUpdate extends ValueUpdate<ConstrainedWeeklyDayPeriod[]> {

    /**
     * The whole array is replaced at once; there is no per-period change.
     */
    private static final long serialVersionUID = 1L;
}
