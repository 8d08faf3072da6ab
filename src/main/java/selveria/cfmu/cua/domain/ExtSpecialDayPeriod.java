package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time pattern of days of the week and special days, from a time of day (wef) until another
 * (til); the pattern may be excluded instead of included (unset: included).
 */
public class ExtSpecialDayPeriod extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private DayOfWeek[] _daysOfWeek;
    private SpecialDay[] _specialDays;
    /**
     * Boxed so that "not set" can be kept apart from an explicit false.
     */
    private Boolean _excludeTimePattern;
    private DualTimeOfDayExt _wefTimeOfDay;
    private DualTimeOfDayExt _tilTimeOfDay;

    public DayOfWeek[] getDaysOfWeek() {
        return _daysOfWeek;
    }

    /**
     * The array is stored as given, not copied, so later changes to it by the caller show through.
     */
    public void setDaysOfWeek(final DayOfWeek[] daysOfWeek) {
        _daysOfWeek = daysOfWeek;
    }

    public SpecialDay[] getSpecialDays() {
        return _specialDays;
    }

    public void setSpecialDays(final SpecialDay[] specialDays) {
        _specialDays = specialDays;
    }

    public boolean getExcludeTimePattern() {
        // Returns false when unset, so an explicit false and an unset value read the same here;
        // call isExcludeTimePatternNull to tell them apart.
        return _excludeTimePattern == null ? false : _excludeTimePattern;
    }

    public void setExcludeTimePattern(final boolean excludeTimePattern) {
        _excludeTimePattern = excludeTimePattern;
    }

    /**
     * @return true if no excludeTimePattern is set
     */
    public boolean isExcludeTimePatternNull() {
        return _excludeTimePattern == null;
    }

    public DualTimeOfDayExt getWefTimeOfDay() {
        return _wefTimeOfDay;
    }

    public void setWefTimeOfDay(final DualTimeOfDayExt wefTimeOfDay) {
        _wefTimeOfDay = wefTimeOfDay;
    }

    public DualTimeOfDayExt getTilTimeOfDay() {
        return _tilTimeOfDay;
    }

    public void setTilTimeOfDay(final DualTimeOfDayExt tilTimeOfDay) {
        _tilTimeOfDay = tilTimeOfDay;
    }

    @Override
    public ExtSpecialDayPeriod copy() {
        return (ExtSpecialDayPeriod) super.copy();
    }
}
