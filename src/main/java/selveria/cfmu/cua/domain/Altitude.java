package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A flight level (hundreds of feet), from 0 (GND) to 999 (UNL); the value may be unset.
 */
public class Altitude extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Integer _value;

    public int getValue() {
        // An unset value reads as 0, the same as FL 0 (GND); isValueNull tells them apart.
        return _value == null ? 0 : _value;
    }

    public void setValue(final int value) {
        _value = value;
    }

    /**
     * @return true if no value is set
     */
    public boolean isValueNull() {
        return _value == null;
    }

    @Override
    public Altitude copy() {
        return (Altitude) super.copy();
    }
}
