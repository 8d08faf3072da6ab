/*
 * Pairs a validity period with an hourly capacity. As in PermanentCapacity, the capacity is a
 * primitive int that reads 0 until set and cannot be unset; copy() returns the superclass copy
 * narrowed to this type.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;

/**
 * An hourly capacity that applies during a validity period.
 */
public class TemporaryCapacity extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _validityPeriod;
    private int _hourlyCapacity;

    public Period getValidityPeriod() {
        return _validityPeriod;
    }

    public void setValidityPeriod(final Period validityPeriod) {
        _validityPeriod = validityPeriod;
    }

    public int getHourlyCapacity() {
        return _hourlyCapacity;
    }

    public void setHourlyCapacity(final int hourlyCapacity) {
        _hourlyCapacity = hourlyCapacity;
    }

    @Override
    public TemporaryCapacity copy() {
        return (TemporaryCapacity) super.copy();
    }
}
