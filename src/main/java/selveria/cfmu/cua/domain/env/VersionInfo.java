package selveria.cfmu.cua.domain.env;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * One version of an ENV object in its history: when (timestamp, milliseconds) and by whom it was
 * made, and the ids of the states before and after.
 */
public class VersionInfo extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Milliseconds. As a primitive it reads 0 when never set.
     */
    private long _timestamp;
    private String _user;
    /**
     * These hold ids rather than the states themselves; each is null until set.
     */
    private String _oldStateId;
    private String _newStateId;

    public long getTimestamp() {
        return _timestamp;
    }

    public void setTimestamp(final long timestamp) {
        _timestamp = timestamp;
    }

    public String getUser() {
        return _user;
    }

    public void setUser(final String user) {
        _user = user;
    }

    public String getOldStateId() {
        return _oldStateId;
    }

    public void setOldStateId(final String oldStateId) {
        _oldStateId = oldStateId;
    }

    public String getNewStateId() {
        return _newStateId;
    }

    public void setNewStateId(final String newStateId) {
        _newStateId = newStateId;
    }

    @Override
    public VersionInfo copy() {
        // Throws ClassCastException unless the inherited copy() returns an instance of this class.
        return (VersionInfo) super.copy();
    }
}
