package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A range of times of day, each given as a dual time of day or a comparison.
 */
public class DualTimeOfDayExtRange extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Start and end are set independently; either may be a comparison, and nothing here checks
     * their order.
     */
    private DualTimeOfDayExt _startRange;
    private DualTimeOfDayExt _endRange;

    public DualTimeOfDayExt getStartRange() {
        return _startRange;
    }

    public void setStartRange(final DualTimeOfDayExt startRange) {
        _startRange = startRange;
    }

    public DualTimeOfDayExt getEndRange() {
        return _endRange;
    }

    public void setEndRange(final DualTimeOfDayExt endRange) {
        _endRange = endRange;
    }

    @Override
    public DualTimeOfDayExtRange copy() {
        return (DualTimeOfDayExtRange) super.copy();
    }
}
