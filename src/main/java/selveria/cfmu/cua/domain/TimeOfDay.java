/*
 * Holds a time of day as separate hour and minute integers, with copy() narrowed to this type.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time of day (UTC), to the minute.
 */
public class TimeOfDay extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Neither field is range-checked, so hour 25 or minute 70 is stored as given; both default to
     * 0, which is midnight.
     */
    private int _hour;
    private int _minute;

    public int getHour() {
        return _hour;
    }

    public void setHour(final int hour) {
        _hour = hour;
    }

    public int getMinute() {
        return _minute;
    }

    public void setMinute(final int minute) {
        _minute = minute;
    }

    @Override
    public TimeOfDay copy() {
        return (TimeOfDay) super.copy();
    }
}
