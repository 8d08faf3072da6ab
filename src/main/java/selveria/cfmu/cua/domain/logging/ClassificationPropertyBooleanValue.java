/*
 * Holds a property value as a primitive boolean, so an unset value reads as false rather than
 * null.
 */
package selveria.cfmu.cua.domain.logging;

/**
 * A yes/no value of a classification property.
 */
public class ClassificationPropertyBooleanValue extends ClassificationPropertyValue {

    private static final long serialVersionUID = 1L;

    private boolean _value;

    public boolean getValue() {
        return _value;
    }

    public void setValue(final boolean value) {
        _value = value;
    }
}
