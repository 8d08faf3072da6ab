package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time pattern repeated every week: the days of the week and the time of day from (wef) and
 * until (til).
 */
public class WeeklyDayPeriod extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as given, not copied; null until set.
     */
    private DayOfWeek[] _daysOfWeek;
    /**
     * No check is made that wef comes before til.
     */
    private TimeOfDay _wef;
    private TimeOfDay _til;

    public DayOfWeek[] getDaysOfWeek() {
        return _daysOfWeek;
    }

    public void setDaysOfWeek(final DayOfWeek[] daysOfWeek) {
        _daysOfWeek = daysOfWeek;
    }

    public TimeOfDay getWef() {
        return _wef;
    }

    public void setWef(final TimeOfDay wef) {
        _wef = wef;
    }

    public TimeOfDay getTil() {
        return _til;
    }

    public void setTil(final TimeOfDay til) {
        _til = til;
    }

    @Override
    public WeeklyDayPeriod copy() {
        return (WeeklyDayPeriod) super.copy();
    }
}
