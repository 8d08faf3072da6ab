package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.cua.domain.Period;

/**
 * Condition on the EOBT of a flight being in a period.
 */
public class EMEobtPeriodCondition extends Condition {

    private static final long serialVersionUID = 1L;

    /**
     * Held by reference and null until set; nothing here checks the period itself.
     */
    private Period _period;

    public Period getPeriod() {
        return _period;
    }

    public void setPeriod(final Period period) {
        _period = period;
    }
}
