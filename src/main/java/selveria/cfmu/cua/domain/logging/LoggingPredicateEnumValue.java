package selveria.cfmu.cua.domain.logging;

/**
 * Condition on an enumerated property: the values it may have.
 */
public class LoggingPredicateEnumValue extends LoggingPredicateValue {

    private static final long serialVersionUID = 1L;

    /**
     * The allowed values; the array is kept by reference, not copied.
     */
    private String[] _value;

    public String[] getValue() {
        return _value;
    }

    public void setValue(final String[] value) {
        _value = value;
    }
}
