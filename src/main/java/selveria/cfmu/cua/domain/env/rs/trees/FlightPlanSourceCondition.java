package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * Condition on the flight plan source of a flight.
 */
public class FlightPlanSourceCondition extends Condition {

    private static final long serialVersionUID = 1L;

    /**
     * One source per condition; null until set, not defaulted.
     */
    private FlightPlanSource _value;

    public FlightPlanSource getValue() {
        return _value;
    }

    public void setValue(final FlightPlanSource value) {
        _value = value;
    }
}
