package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * Condition on the flight type of a flight.
 */
public class FlightTypeCondition extends Condition {

    private static final long serialVersionUID = 1L;

    /**
     * One flight type per condition; null until set, not defaulted.
     */
    private FlightType _value;

    public FlightType getValue() {
        return _value;
    }

    public void setValue(final FlightType value) {
        _value = value;
    }
}
