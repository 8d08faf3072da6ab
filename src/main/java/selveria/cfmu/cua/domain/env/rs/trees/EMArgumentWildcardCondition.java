/*
 * Leaf condition on one argument of an error matched against a text with wildcards. Error number,
 * position and sub-position follow the same nullable pattern as EMArgumentCondition: each int
 * getter returns 0 when unset, each isXNull tells unset from a stored 0, and each setXNull clears
 * its field.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * Condition on an argument of an error matching a text with wildcards.
 */
public class EMArgumentWildcardCondition extends Condition {

    private static final long serialVersionUID = 1L;

    private Integer _errorNumber;
    private Integer _position;
    private Integer _subPosition;
    /**
     * Stored as given; it is not parsed or checked here, and it is null until set.
     */
    private String _stringWithWildcards;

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
     * A 0 here may mean unset; isPositionNull is the only way to tell.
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

    /**
     * Example: after setSubPosition(3) this returns 3; after setSubPositionNull() it returns 0 and
     * isSubPositionNull() returns true.
     */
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

    public String getStringWithWildcards() {
        return _stringWithWildcards;
    }

    public void setStringWithWildcards(final String stringWithWildcards) {
        _stringWithWildcards = stringWithWildcards;
    }
}
