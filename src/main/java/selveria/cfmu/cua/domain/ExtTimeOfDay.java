package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time of day given relative to sunrise or sunset: the reference and an offset in minutes.
 */
public class ExtTimeOfDay extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set.
     */
    private TimeReference _timeReference;
    /**
     * A primitive, so a new object reads 0 minutes, that is, the reference time itself.
     */
    private int _offset;

    public TimeReference getTimeReference() {
        return _timeReference;
    }

    public void setTimeReference(final TimeReference timeReference) {
        _timeReference = timeReference;
    }

    public int getOffset() {
        return _offset;
    }

    public void setOffset(final int offset) {
        _offset = offset;
    }

    @Override
    public ExtTimeOfDay copy() {
        return (ExtTimeOfDay) super.copy();
    }
}
