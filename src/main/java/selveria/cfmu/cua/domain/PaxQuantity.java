/*
 * Holds a passenger count as a model object, with copy() narrowed to this type.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A number of passengers.
 */
public class PaxQuantity extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Zero until set, and negative counts are not rejected.
     */
    private int _value;

    public int getValue() {
        return _value;
    }

    public void setValue(final int value) {
        _value = value;
    }

    @Override
    public PaxQuantity copy() {
        return (PaxQuantity) super.copy();
    }
}
