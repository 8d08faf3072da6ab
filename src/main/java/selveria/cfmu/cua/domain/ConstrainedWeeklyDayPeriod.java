/*
 * Describes a recurring slot: a set of days of the week and a wef/til pair of times of day,
 * limited to a validity period. All four parts are plain references, set independently, and each
 * may be null.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A weekly day period applying only within a validity period.
 */
public class ConstrainedWeeklyDayPeriod extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _validityPeriod;
    /**
     * Stored and returned as is, so changes made to the array after setDaysOfWeek, or through
     * getDaysOfWeek, alter this object.
     */
    private DayOfWeek[] _daysOfWeek;
    private TimeOfDay _wef;
    private TimeOfDay _til;

    public Period getValidityPeriod() {
        return _validityPeriod;
    }

    public void setValidityPeriod(final Period validityPeriod) {
        _validityPeriod = validityPeriod;
    }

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
    public ConstrainedWeeklyDayPeriod copy() {
        // Narrows the inherited copy to this type; the cast throws ClassCastException if that copy
        // is of another class.
        return (ConstrainedWeeklyDayPeriod) super.copy();
    }
}
