package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A day of the year: a month and a day of the month (which may be unset).
 */
public class DayOfYear extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * The month is an object reference and may be null.
     */
    private Month _month;
    private Integer _dayOfMonth;

    public Month getMonth() {
        return _month;
    }

    public void setMonth(final Month month) {
        _month = month;
    }

    public int getDayOfMonth() {
        // An unset day reads as 0, which is no day of any month; isDayOfMonthNull tells them
        // apart.
        return _dayOfMonth == null ? 0 : _dayOfMonth;
    }

    public void setDayOfMonth(final int dayOfMonth) {
        _dayOfMonth = dayOfMonth;
    }

    /**
     * @return true if no dayOfMonth is set
     */
    public boolean isDayOfMonthNull() {
        return _dayOfMonth == null;
    }

    /**
     * Unsets the dayOfMonth.
     */
    public void setDayOfMonthNull() {
        // This is the only way back to unset, since setDayOfMonth takes a primitive.
        _dayOfMonth = null;
    }

    @Override
    public DayOfYear copy() {
        return (DayOfYear) super.copy();
    }
}
