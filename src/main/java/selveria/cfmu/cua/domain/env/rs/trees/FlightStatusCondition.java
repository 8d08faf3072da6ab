package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * Condition on the flight status of a flight.
 */
public class FlightStatusCondition extends Condition {

    private static final long serialVersionUID = 1L;

    /**
     * One status per condition; null until set, not defaulted.
     */
    private FlightStatus _value;

    public FlightStatus getValue() {
        return _value;
    }

    public void setValue(final FlightStatus value) {
        _value = value;
    }
}
