package selveria.cfmu.cua.domain;

/**
 * A date and time of the domain model (UTC). A new DateTime has no time yet ({@link #isTimeNull()})
 * until {@link #setTime(long)} is called.
 */
public class DateTime extends java.util.Date {

    private static final long serialVersionUID = 1L;

    private boolean _timeNull;

    /**
     * A date time with no time set.
     */
    public DateTime() {
        // Starts at time 0, the same time as EPOCH; only isTimeNull tells an unset date time from
        // EPOCH.
        super(0L);
        _timeNull = true;
    }

    @Override
    public void setTime(final long time) {
        super.setTime(time);
        _timeNull = false;
    }

    /**
     * @return true while no time has been set
     */
    public boolean isTimeNull() {
        return _timeNull;
    }

    /**
     * Equal to a date of the same time; two date times are equal also only if both or neither have
     * a time.
     */
    @Override
    public boolean equals(final Object o) {
        // Against a plain java.util.Date only the time counts; between date times the flag must
        // match too.
        return super.equals(o) && (!(o instanceof DateTime) || ((DateTime) o)._timeNull == _timeNull);
    }

    @Override
    public int hashCode() {
        // Hashes by time only, which stays consistent with equals because equal objects always
        // share a time.
        return super.hashCode();
    }
}
