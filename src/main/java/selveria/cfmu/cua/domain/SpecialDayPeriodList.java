package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time pattern made of days of the week and special days, from a time of day (wef) until another
 * (til); the special days are added (OR) or excluded (NOT_OR).
 */
public class SpecialDayPeriodList extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private DayOfWeek[] _daysOfWeek;
    private ExtendedSpecialDay[] _specialDays;
    /**
     * Despite the field name, this is a combinator: OR adds the special days and NOT_OR excludes
     * them. It is null until set.
     */
    private SpecialDaysCombinator _excluded;
    /**
     * Plain TimeOfDay values, unlike the dual times of ExtSpecialDayPeriod.
     */
    private TimeOfDay _wefTime;
    private TimeOfDay _tilTime;

    public DayOfWeek[] getDaysOfWeek() {
        return _daysOfWeek;
    }

    public void setDaysOfWeek(final DayOfWeek[] daysOfWeek) {
        _daysOfWeek = daysOfWeek;
    }

    public ExtendedSpecialDay[] getSpecialDays() {
        return _specialDays;
    }

    public void setSpecialDays(final ExtendedSpecialDay[] specialDays) {
        // Stored as given, not copied.
        _specialDays = specialDays;
    }

    public SpecialDaysCombinator getExcluded() {
        return _excluded;
    }

    public void setExcluded(final SpecialDaysCombinator excluded) {
        _excluded = excluded;
    }

    public TimeOfDay getWefTime() {
        return _wefTime;
    }

    public void setWefTime(final TimeOfDay wefTime) {
        _wefTime = wefTime;
    }

    public TimeOfDay getTilTime() {
        return _tilTime;
    }

    public void setTilTime(final TimeOfDay tilTime) {
        _tilTime = tilTime;
    }

    @Override
    public SpecialDayPeriodList copy() {
        return (SpecialDayPeriodList) super.copy();
    }
}
