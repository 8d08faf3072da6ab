/*
 * Describes a weekly span from a start day and time to an end day and time. Each of the four parts
 * is a separate field set on its own.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time pattern repeated every week, from a day and time (wef) to a day and time (til).
 */
public class WeeklyPeriod extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Day and time are kept apart, so a span such as Friday 22:00 to Monday 06:00 needs all four
     * fields. Nothing checks that til follows wef.
     */
    private DayOfWeek _wefDay;
    private TimeOfDay _wefTime;
    private DayOfWeek _tilDay;
    private TimeOfDay _tilTime;

    public DayOfWeek getWefDay() {
        return _wefDay;
    }

    public void setWefDay(final DayOfWeek wefDay) {
        _wefDay = wefDay;
    }

    public TimeOfDay getWefTime() {
        return _wefTime;
    }

    public void setWefTime(final TimeOfDay wefTime) {
        _wefTime = wefTime;
    }

    public DayOfWeek getTilDay() {
        return _tilDay;
    }

    public void setTilDay(final DayOfWeek tilDay) {
        _tilDay = tilDay;
    }

    public TimeOfDay getTilTime() {
        return _tilTime;
    }

    public void setTilTime(final TimeOfDay tilTime) {
        _tilTime = tilTime;
    }

    @Override
    public WeeklyPeriod copy() {
        return (WeeklyPeriod) super.copy();
    }
}
