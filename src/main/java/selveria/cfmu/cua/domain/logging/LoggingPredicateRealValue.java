package selveria.cfmu.cua.domain.logging;

/**
 * Condition on a real number property: the value it must have.
 */
public class LoggingPredicateRealValue extends LoggingPredicateValue {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0.0, so an unset condition asks for zero.
     */
    private double _value;

    public double getValue() {
        return _value;
    }

    public void setValue(final double value) {
        _value = value;
    }
}
