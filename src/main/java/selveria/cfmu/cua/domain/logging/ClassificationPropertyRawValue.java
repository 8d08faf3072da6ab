package selveria.cfmu.cua.domain.logging;

/**
 * An uninterpreted value of a classification property, shown as its text.
 */
public class ClassificationPropertyRawValue extends ClassificationPropertyValue {

    private static final long serialVersionUID = 1L;

    private String _value;

    public String getValue() {
        return _value;
    }

    public void setValue(final String value) {
        _value = value;
    }

    /**
     * @return the raw text of the value, empty when there is none
     */
    @Override
    public String toString() {
        // Null maps to the empty string, so code displaying the value never receives null.
        return (_value == null) ? "" : _value;
    }
}
