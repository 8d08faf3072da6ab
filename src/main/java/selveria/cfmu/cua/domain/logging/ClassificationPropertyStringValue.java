/*
 * Holds a property value as text; unlike the raw value it has no toString override, and an unset
 * value reads as null.
 */
package selveria.cfmu.cua.domain.logging;

/**
 * A text value of a classification property.
 */
public class ClassificationPropertyStringValue extends ClassificationPropertyValue {

    private static final long serialVersionUID = 1L;

    private String _value;

    public String getValue() {
        return _value;
    }

    public void setValue(final String value) {
        _value = value;
    }
}
