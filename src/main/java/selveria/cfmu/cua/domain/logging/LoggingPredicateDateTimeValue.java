package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.cua.domain.DateTime;

/**
 * Condition on a date and time property: the range, bounds included, it must fall in.
 */
public class LoggingPredicateDateTimeValue extends LoggingPredicateValue {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the setters do not check that min is not after max.
     */
    private DateTime _min;
    private DateTime _max;

    public DateTime getMin() {
        return _min;
    }

    public void setMin(final DateTime min) {
        _min = min;
    }

    public DateTime getMax() {
        return _max;
    }

    public void setMax(final DateTime max) {
        _max = max;
    }
}
