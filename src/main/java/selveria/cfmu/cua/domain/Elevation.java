/*
 * Holds one integer elevation as a model object, and copy() returns the inherited copy cast to
 * this type.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * An elevation above sea level (feet).
 */
public class Elevation extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Zero until set, and not range-checked, so negative values are kept as given.
     */
    private int _value;

    public int getValue() {
        return _value;
    }

    public void setValue(final int value) {
        _value = value;
    }

    @Override
    public Elevation copy() {
        return (Elevation) super.copy();
    }
}
