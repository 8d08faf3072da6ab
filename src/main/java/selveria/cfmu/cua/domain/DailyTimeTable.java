package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time table of weekly periods (from a day and time to a day and time) within a time frame.
 */
public class DailyTimeTable extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * The period within which the weekly pattern applies.
     */
    private Period _timeFrame;
    /**
     * A single weekly pattern that repeats each week inside the time frame.
     */
    private WeeklyPeriod _timePattern;

    public Period getTimeFrame() {
        return _timeFrame;
    }

    public void setTimeFrame(final Period timeFrame) {
        _timeFrame = timeFrame;
    }

    public WeeklyPeriod getTimePattern() {
        return _timePattern;
    }

    public void setTimePattern(final WeeklyPeriod timePattern) {
        _timePattern = timePattern;
    }

    @Override
    public DailyTimeTable copy() {
        return (DailyTimeTable) super.copy();
    }
}
