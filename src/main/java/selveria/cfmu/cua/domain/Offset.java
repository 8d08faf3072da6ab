package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A time offset (minutes), before (negative) or after (positive) a reference time.
 */
public class Offset extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * A short holds at most 32767 minutes, about 22.7 days, either way from the reference.
     */
    private short _value;

    public short getValue() {
        return _value;
    }

    public void setValue(final short value) {
        _value = value;
    }

    @Override
    public Offset copy() {
        return (Offset) super.copy();
    }
}
