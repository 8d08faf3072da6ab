/*
 * Leaf condition on one argument of an error, keyed by error number, position and sub-position,
 * and carrying an object type, a reference text and a vertical limit. The three numeric keys are
 * nullable Integers behind primitive int getters, so each getter returns 0 when unset. Only the
 * matching isXNull call tells an unset key from a stored 0, and setXNull clears a key again.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.EnvObjectType;

/**
 * Condition on an argument of an error: error number, argument and word position, the referenced
 * object and its vertical limit.
 */
public class EMArgumentCondition extends Condition {

    private static final long serialVersionUID = 1L;

    /**
     * Null means unset; the int setter boxes its argument, so once set the field holds a non-null
     * value until setErrorNumberNull runs.
     */
    private Integer _errorNumber;
    private Integer _position;
    private Integer _subPosition;
    /**
     * Type, reference and vertical limit are plain references with no Null helpers of their own;
     * each is null until set.
     */
    private EnvObjectType _type;
    private String _reference;
    private AltitudeRange _verticalLimit;

    /**
     * Example: after setErrorNumberNull() this returns 0 and isErrorNumberNull() returns true;
     * after setErrorNumber(0) it still returns 0 but isErrorNumberNull() returns false.
     */
    public int getErrorNumber() {
        return _errorNumber == null ? 0 : _errorNumber;
    }

    public void setErrorNumber(final int errorNumber) {
        _errorNumber = errorNumber;
    }

    public boolean isErrorNumberNull() {
        return _errorNumber == null;
    }

    public void setErrorNumberNull() {
        _errorNumber = null;
    }

    /**
     * A 0 here may mean unset, so check isPositionNull before treating it as a real position.
     */
    public int getPosition() {
        return _position == null ? 0 : _position;
    }

    public void setPosition(final int position) {
        _position = position;
    }

    public boolean isPositionNull() {
        return _position == null;
    }

    public void setPositionNull() {
        _position = null;
    }

    public int getSubPosition() {
        return _subPosition == null ? 0 : _subPosition;
    }

    public void setSubPosition(final int subPosition) {
        _subPosition = subPosition;
    }

    public boolean isSubPositionNull() {
        return _subPosition == null;
    }

    public void setSubPositionNull() {
        _subPosition = null;
    }

    public EnvObjectType getType() {
        return _type;
    }

    public void setType(final EnvObjectType type) {
        _type = type;
    }

    public String getReference() {
        return _reference;
    }

    public void setReference(final String reference) {
        _reference = reference;
    }

    public AltitudeRange getVerticalLimit() {
        return _verticalLimit;
    }

    public void setVerticalLimit(final AltitudeRange verticalLimit) {
        _verticalLimit = verticalLimit;
    }
}
