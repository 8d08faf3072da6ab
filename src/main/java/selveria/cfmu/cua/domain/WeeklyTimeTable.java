/*
 * Pairs a time frame with one weekly day period used as the pattern, both held as plain
 * references.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time table of one weekly day period within a time frame.
 */
public class WeeklyTimeTable extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _timeFrame;
    /**
     * A single pattern, unlike WeeklyDayTimeTable, which holds an array of them.
     */
    private WeeklyDayPeriod _timePattern;

    public Period getTimeFrame() {
        return _timeFrame;
    }

    public void setTimeFrame(final Period timeFrame) {
        _timeFrame = timeFrame;
    }

    public WeeklyDayPeriod getTimePattern() {
        return _timePattern;
    }

    public void setTimePattern(final WeeklyDayPeriod timePattern) {
        _timePattern = timePattern;
    }

    @Override
    public WeeklyTimeTable copy() {
        return (WeeklyTimeTable) super.copy();
    }
}
