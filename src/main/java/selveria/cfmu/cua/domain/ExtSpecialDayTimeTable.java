/*
 * Pairs an extended period, used as the time frame, with an extended special day period, used as
 * the time pattern. Both are plain references set and read through the accessors, and nothing
 * checks one against the other.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time table: an extended special day period within an extended period.
 */
public class ExtSpecialDayTimeTable extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private ExtendedPeriod _timeFrame;
    private ExtSpecialDayPeriod _timePattern;

    public ExtendedPeriod getTimeFrame() {
        return _timeFrame;
    }

    public void setTimeFrame(final ExtendedPeriod timeFrame) {
        // Stores the given object itself, so later changes made by the caller also show through
        // this table.
        _timeFrame = timeFrame;
    }

    public ExtSpecialDayPeriod getTimePattern() {
        return _timePattern;
    }

    public void setTimePattern(final ExtSpecialDayPeriod timePattern) {
        _timePattern = timePattern;
    }

    @Override
    public ExtSpecialDayTimeTable copy() {
        return (ExtSpecialDayTimeTable) super.copy();
    }
}
