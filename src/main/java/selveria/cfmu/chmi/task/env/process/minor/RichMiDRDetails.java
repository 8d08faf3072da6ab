package selveria.cfmu.chmi.task.env.process.minor;

import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;

/**
 * An open minor data release as the client shows it: the server's name and live updates, plus the
 * user who opened it and when, which the server sends in separate lists.
 */
public class RichMiDRDetails {

    private String _name;
    /**
     * The array is stored and returned as the same reference, not a copy, so a change made through
     * either side shows in the other.
     */
    private MiDRLiveUpdate[] _liveUpdates;
    /**
     * The user and timestamp are not part of the server's minor release. They stay null until
     * filled in from the server's separate lists.
     */
    private String _user;
    private DateTime _timestamp;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public MiDRLiveUpdate[] getLiveUpdates() {
        return _liveUpdates;
    }

    public void setLiveUpdates(final MiDRLiveUpdate[] liveUpdates) {
        _liveUpdates = liveUpdates;
    }

    public String getUser() {
        return _user;
    }

    public void setUser(final String user) {
        _user = user;
    }

    public DateTime getTimestamp() {
        return _timestamp;
    }

    public void setTimestamp(final DateTime timestamp) {
        _timestamp = timestamp;
    }
}
