package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A climb rate of an aircraft performance (feet per minute).
 */
public class ClimbRate extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * A short, so the rate can only range from -32768 to 32767 feet per minute.
     */
    private short _value;

    public short getValue() {
        return _value;
    }

    public void setValue(final short value) {
        _value = value;
    }

    @Override
    public ClimbRate copy() {
        return (ClimbRate) super.copy();
    }
}
