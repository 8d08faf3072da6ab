/*
 * Wraps one integer fuel consumption value as a model object, and copy() returns the inherited
 * copy cast to this type.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A fuel consumption of an aircraft performance.
 */
public class FuelConsumption extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Zero until set, and no range is enforced here.
     */
    private int _value;

    public int getValue() {
        return _value;
    }

    public void setValue(final int value) {
        _value = value;
    }

    @Override
    public FuelConsumption copy() {
        return (FuelConsumption) super.copy();
    }
}
