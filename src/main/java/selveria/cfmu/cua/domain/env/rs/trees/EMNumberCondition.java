/*
 * Leaf condition on an error number held as a nullable Integer: getValue returns 0 when unset, so
 * isValueNull separates unset from a stored 0.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * Condition on the error number of a flight.
 */
public class EMNumberCondition extends Condition {

    private static final long serialVersionUID = 1L;

    private Integer _value;

    public int getValue() {
        return _value == null ? 0 : _value;
    }

    public void setValue(final int value) {
        _value = value;
    }

    public boolean isValueNull() {
        return _value == null;
    }

    public void setValueNull() {
        _value = null;
    }
}
