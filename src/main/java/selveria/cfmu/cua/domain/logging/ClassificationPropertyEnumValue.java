package selveria.cfmu.cua.domain.logging;

/**
 * A value of a classification property taken from a list of allowed values.
 */
public class ClassificationPropertyEnumValue extends ClassificationPropertyValue {

    private static final long serialVersionUID = 1L;

    private String _value;
    /**
     * The setter stores the given array itself, not a copy, so later changes by the caller show
     * through.
     */
    private String[] _allowedValues;

    public String getValue() {
        return _value;
    }

    public void setValue(final String value) {
        _value = value;
    }

    public String[] getAllowedValues() {
        return _allowedValues;
    }

    public void setAllowedValues(final String[] allowedValues) {
        _allowedValues = allowedValues;
    }
}
