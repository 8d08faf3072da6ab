/*
 * Leaf condition whose value is an aircraft type header, not a text code as in the classification
 * condition; null until set.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * Condition on the aircraft type of a flight.
 */
public class AircraftTypeCondition extends Condition {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _value;

    public EnvObjectHeader getValue() {
        return _value;
    }

    public void setValue(final EnvObjectHeader value) {
        _value = value;
    }
}
