package selveria.cfmu.cua.domain.logging;

/**
 * Condition on a text property: the text, with '*' standing for any characters (case ignored).
 */
public class LoggingPredicateStringValue extends LoggingPredicateValue {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; for example "AB*" covers "abc" and "ab".
     */
    private String _value;

    public String getValue() {
        return _value;
    }

    public void setValue(final String value) {
        _value = value;
    }
}
