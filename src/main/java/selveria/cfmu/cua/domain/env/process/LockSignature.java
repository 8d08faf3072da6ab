/*
 * Describes a lock on an ENV object: the lock's uid, the user and DMR holding it, the locked
 * object's type and bid, and the time it was taken. All properties are mutable, and nothing checks
 * them against each other.
 */
package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.EnvObjectType;

/**
 * A lock taken on an ENV object under a DMR: who holds it, since when, on which object.
 */
public class LockSignature extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from _bid below; nothing in this class derives one from the other.
     */
    private String _uid;
    private String _userId;
    private String _dmrId;
    private EnvObjectType _objectType;
    private String _bid;
    /**
     * Set and read as given; the class does not stamp the time itself when a lock is built.
     */
    private DateTime _dateTime;

    public String getUid() {
        return _uid;
    }

    public void setUid(final String uid) {
        _uid = uid;
    }

    public String getUserId() {
        return _userId;
    }

    public void setUserId(final String userId) {
        _userId = userId;
    }

    public String getDmrId() {
        return _dmrId;
    }

    public void setDmrId(final String dmrId) {
        _dmrId = dmrId;
    }

    public EnvObjectType getObjectType() {
        return _objectType;
    }

    public void setObjectType(final EnvObjectType objectType) {
        _objectType = objectType;
    }

    public String getBid() {
        return _bid;
    }

    public void setBid(final String bid) {
        _bid = bid;
    }

    public DateTime getDateTime() {
        return _dateTime;
    }

    public void setDateTime(final DateTime dateTime) {
        _dateTime = dateTime;
    }

    @Override
    public LockSignature copy() {
        return (LockSignature) super.copy();
    }
}
