/*
 * Pairs a weekly period with an hourly capacity. The capacity is a primitive int, so it starts at
 * 0 and has no unset state, unlike the optional base capacity of CapacityBody; copy() narrows the
 * superclass copy to this type.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.WeeklyPeriod;

/**
 * An hourly capacity that applies during a weekly period.
 */
public class PermanentCapacity extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private WeeklyPeriod _weeklyPeriod;
    private int _hourlyCapacity;

    public WeeklyPeriod getWeeklyPeriod() {
        return _weeklyPeriod;
    }

    public void setWeeklyPeriod(final WeeklyPeriod weeklyPeriod) {
        _weeklyPeriod = weeklyPeriod;
    }

    public int getHourlyCapacity() {
        return _hourlyCapacity;
    }

    public void setHourlyCapacity(final int hourlyCapacity) {
        _hourlyCapacity = hourlyCapacity;
    }

    @Override
    public PermanentCapacity copy() {
        return (PermanentCapacity) super.copy();
    }
}
