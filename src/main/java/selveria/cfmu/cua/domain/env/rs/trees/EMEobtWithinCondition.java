package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * Condition on the EOBT of a flight being within a number of minutes.
 */
public class EMEobtWithinCondition extends Condition {

    private static final long serialVersionUID = 1L;

    private Integer _within;

    /**
     * Returns 0 when unset; isWithinNull tells that apart from a real zero minutes.
     */
    public int getWithin() {
        return _within == null ? 0 : _within;
    }

    public void setWithin(final int within) {
        _within = within;
    }

    public boolean isWithinNull() {
        return _within == null;
    }

    public void setWithinNull() {
        _within = null;
    }
}
