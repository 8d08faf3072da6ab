/*
 * Holds two dual times of day and the comparator that chooses between them. The choice is not
 * computed here; it is left to whoever reads the object. Each part is set independently and may be
 * null, and copy returns the inherited copy cast to this type.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The earliest or the latest of two times of day.
 */
public class DualTimeOfDayComparison extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Decides whether time1 or time2 is taken; this class stores it but never applies it.
     */
    private TimeComparator _comparator;
    private DualTimeOfDay _time1;
    private DualTimeOfDay _time2;

    public TimeComparator getComparator() {
        return _comparator;
    }

    public void setComparator(final TimeComparator comparator) {
        _comparator = comparator;
    }

    public DualTimeOfDay getTime1() {
        return _time1;
    }

    public void setTime1(final DualTimeOfDay time1) {
        _time1 = time1;
    }

    public DualTimeOfDay getTime2() {
        return _time2;
    }

    public void setTime2(final DualTimeOfDay time2) {
        _time2 = time2;
    }

    @Override
    public DualTimeOfDayComparison copy() {
        return (DualTimeOfDayComparison) super.copy();
    }
}
