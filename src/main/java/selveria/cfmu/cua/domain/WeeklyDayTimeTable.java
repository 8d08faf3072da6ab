/*
 * Pairs a time frame with an array of weekly day periods used as the pattern, both held as plain
 * references.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time table: weekly day periods within a time frame.
 */
public class WeeklyDayTimeTable extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _timeFrame;
    private WeeklyDayPeriod[] _timePattern;

    public Period getTimeFrame() {
        return _timeFrame;
    }

    public void setTimeFrame(final Period timeFrame) {
        _timeFrame = timeFrame;
    }

    public WeeklyDayPeriod[] getTimePattern() {
        return _timePattern;
    }

    public void setTimePattern(final WeeklyDayPeriod[] timePattern) {
        // Keeps the caller's array itself, so later changes to it show through here; null and
        // empty arrays are accepted.
        _timePattern = timePattern;
    }

    @Override
    public WeeklyDayTimeTable copy() {
        return (WeeklyDayTimeTable) super.copy();
    }
}
