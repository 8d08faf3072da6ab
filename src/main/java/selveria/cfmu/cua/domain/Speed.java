/*
 * Holds a speed as a short value in a model object, with copy() narrowed to this type.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A speed of an aircraft performance (knots).
 */
public class Speed extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * A short, so it holds only -32768 to 32767, and callers must pass a short explicitly.
     */
    private short _value;

    public short getValue() {
        return _value;
    }

    public void setValue(final short value) {
        _value = value;
    }

    @Override
    public Speed copy() {
        return (Speed) super.copy();
    }
}
