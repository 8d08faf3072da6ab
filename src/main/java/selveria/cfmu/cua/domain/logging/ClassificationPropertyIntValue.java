/*
 * Holds a property value as a primitive int, so an unset value reads as 0 rather than null.
 */
package selveria.cfmu.cua.domain.logging;

/**
 * An integer value of a classification property.
 */
public class ClassificationPropertyIntValue extends ClassificationPropertyValue {

    private static final long serialVersionUID = 1L;

    private int _value;

    public int getValue() {
        return _value;
    }

    public void setValue(final int value) {
        _value = value;
    }
}
