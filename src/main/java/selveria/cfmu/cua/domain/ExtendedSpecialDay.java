package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A special day (holiday, busy friday, ...) in a time pattern.
 */
public class ExtendedSpecialDay extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Wraps one SpecialDay as a model object so it can sit in SpecialDayPeriodList's array. Null
     * until set.
     */
    private SpecialDay _day;

    public SpecialDay getDay() {
        return _day;
    }

    public void setDay(final SpecialDay day) {
        _day = day;
    }

    @Override
    public ExtendedSpecialDay copy() {
        return (ExtendedSpecialDay) super.copy();
    }
}
