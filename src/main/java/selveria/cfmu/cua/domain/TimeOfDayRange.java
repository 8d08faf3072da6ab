package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A range of times of day: from a start to an end time of day.
 */
public class TimeOfDayRange extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Both ends are null until set, and no check is made that the start precedes the end.
     */
    private TimeOfDay _startRange;
    private TimeOfDay _endRange;

    public TimeOfDay getStartRange() {
        return _startRange;
    }

    public void setStartRange(final TimeOfDay startRange) {
        _startRange = startRange;
    }

    public TimeOfDay getEndRange() {
        return _endRange;
    }

    public void setEndRange(final TimeOfDay endRange) {
        _endRange = endRange;
    }

    @Override
    public TimeOfDayRange copy() {
        return (TimeOfDayRange) super.copy();
    }
}
