package selveria.cfmu.cua.domain.logging;

/**
 * Condition on a yes/no property: the value it must have.
 */
public class LoggingPredicateBooleanValue extends LoggingPredicateValue {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false, so an unset condition asks for false.
     */
    private boolean _value;

    public boolean getValue() {
        return _value;
    }

    public void setValue(final boolean value) {
        _value = value;
    }
}
