package selveria.cfmu.cua.domain.logging;

/**
 * Condition on an integer property: the value it must have.
 */
public class LoggingPredicateIntValue extends LoggingPredicateValue {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0, so an unset condition asks for zero.
     */
    private int _value;

    public int getValue() {
        return _value;
    }

    public void setValue(final int value) {
        _value = value;
    }
}
