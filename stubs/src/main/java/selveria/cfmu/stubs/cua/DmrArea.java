package selveria.cfmu.stubs.cua;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.process.DMRData;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.DMRStatus;
import selveria.cfmu.cua.domain.env.process.LockSignature;

/**
 * STAND-IN part of the CUA server (see CuaServer): the DMRs (data modification requests) and the
 * locks taken on ENV objects under them. It starts with the [dmr] records of the data file (keys
 * id, description, status OPEN|CLOSED); the locks start empty and are taken with lock (by the
 * edition of objects) and removed with unlock. A query finds the DMRs whose identifier starts
 * with the text given and whose description holds the text given, ignoring case ('*' stands for
 * any text).
 */
public class DmrArea extends CuaServerArea {

    private final List<DMRSignature> _dmrs = new ArrayList<DMRSignature>();
    private final List<LockSignature> _locks = new ArrayList<LockSignature>();
    private int _lastLockNumber;

    /**
     * @param server the server
     */
    public DmrArea(CuaServer server) {
        super(server);
        for (Map<String, String> record : server.getData().getRecords("dmr")) {
            _dmrs.add(newDmr(record.get("id"), record.get("description"), DMRStatus.valueOf(record.get("status"))));
        }
    }

    /**
     * Searches the DMRs.
     *
     * @param idPattern start of the identifier ('*' stands for any text); null or blank matches all
     * @param descriptionPattern text the description holds ('*' stands for any text); null or
     *        blank matches all
     * @param status the status wanted; null matches all
     * @return copies of the matching DMRs, sorted by identifier
     */
    public synchronized List<DMRSignature> query(String idPattern, String descriptionPattern, DMRStatus status) {
        List<DMRSignature> found = new ArrayList<DMRSignature>();
        for (DMRSignature dmr : _dmrs) {
            if (matches(blankOr(idPattern, "", "*"), dmr.getData().getId())
                    && matches(blankOr(descriptionPattern, "*", "*"), dmr.getData().getDescription())
                    && ((status == null) || (status == dmr.getData().getStatus()))) {
                found.add(dmr.copy());
            }
        }
        found.sort((a, b) -> a.getData().getId().compareTo(b.getData().getId()));
        return found;
    }

    /**
     * Creates an OPEN DMR.
     *
     * @param id its identifier, unique and not blank
     * @param description its description
     * @param user the user asking
     */
    public synchronized void create(String id, String description, String user) {
        if ((id == null) || id.trim().isEmpty()) {
            throw new CuaServerException("The DMR identifier is mandatory");
        }
        if (find(id) != null) {
            throw new CuaServerException("DMR " + id + " already exists");
        }
        _dmrs.add(newDmr(id, description, DMRStatus.OPEN));
        getServer().area(LoggingArea.class).record("ENV.DMR.Create", user, "DMR", id);
    }

    /**
     * Changes the description and status of a DMR.
     *
     * @param dmr the DMR, by its identifier, with its new data
     * @param user the user asking
     */
    public synchronized void modify(DMRSignature dmr, String user) {
        DMRSignature stored = get(dmr.getDmrId());
        stored.getData().setDescription(dmr.getData().getDescription());
        stored.getData().setStatus(dmr.getData().getStatus());
        getServer().area(LoggingArea.class).record("ENV.DMR.Modify", user, "DMR", dmr.getDmrId());
    }

    /**
     * Deletes a DMR under which no lock is held.
     *
     * @param dmr the DMR, by its identifier
     * @param user the user asking
     */
    public synchronized void delete(DMRSignature dmr, String user) {
        DMRSignature stored = get(dmr.getDmrId());
        for (LockSignature lock : _locks) {
            if (lock.getDmrId().equals(stored.getDmrId())) {
                throw new CuaServerException("DMR " + stored.getDmrId() + " still holds locks");
            }
        }
        _dmrs.remove(stored);
        getServer().area(LoggingArea.class).record("ENV.DMR.Delete", user, "DMR", dmr.getDmrId());
    }

    /**
     * @param id a DMR identifier
     * @return a copy of that DMR, or null when there is none
     */
    public synchronized DMRSignature getDmr(String id) {
        DMRSignature dmr = find(id);
        return (dmr == null) ? null : dmr.copy();
    }

    /**
     * @param dmrIds DMR identifiers
     * @return copies of the locks held under these DMRs, in the order they were taken
     */
    public synchronized List<LockSignature> getLocks(List<String> dmrIds) {
        List<LockSignature> found = new ArrayList<LockSignature>();
        for (LockSignature lock : _locks) {
            if (dmrIds.contains(lock.getDmrId())) {
                found.add(lock.copy());
            }
        }
        return found;
    }

    /**
     * @param objectType the type of an object
     * @param bid its business id
     * @return a copy of the lock held on the object, null when it is not locked
     */
    public synchronized LockSignature findLock(EnvObjectType objectType, String bid) {
        for (LockSignature lock : _locks) {
            if ((lock.getObjectType() == objectType) && lock.getBid().equals(bid)) {
                return lock.copy();
            }
        }
        return null;
    }

    /**
     * Takes a lock on an object under an OPEN DMR, for the edition of objects.
     *
     * @param dmrId the DMR
     * @param objectType the type of the object
     * @param bid the business id of the object
     * @param user the user taking the lock
     * @return a copy of the lock
     */
    public synchronized LockSignature lock(String dmrId, EnvObjectType objectType, String bid, String user) {
        DMRSignature dmr = get(dmrId);
        if (dmr.getData().getStatus() != DMRStatus.OPEN) {
            throw new CuaServerException("DMR " + dmrId + " is not open");
        }
        LockSignature held = findLock(objectType, bid);
        if (held != null) {
            throw new CuaServerException(objectType + " " + bid + " is locked by " + held.getUserId()
                    + " under DMR " + held.getDmrId());
        }
        LockSignature lock = new LockSignature();
        lock.setUid("LOCK-" + (++_lastLockNumber));
        lock.setUserId(user);
        lock.setDmrId(dmrId);
        lock.setObjectType(objectType);
        lock.setBid(bid);
        lock.setDateTime(DateHelper.createDateTime());
        _locks.add(lock);
        return lock.copy();
    }

    /**
     * Removes locks.
     *
     * @param dmrIds the DMRs the locks are held under
     * @param lockUids the locks to remove, by uid
     * @param user the user asking
     */
    public synchronized void unlock(List<String> dmrIds, List<String> lockUids, String user) {
        for (Iterator<LockSignature> it = _locks.iterator(); it.hasNext();) {
            LockSignature lock = it.next();
            if (dmrIds.contains(lock.getDmrId()) && lockUids.contains(lock.getUid())) {
                it.remove();
                getServer().area(LoggingArea.class).record("ENV.Lock.Remove", user, "DMR", lock.getDmrId(),
                        "ObjectType", lock.getObjectType(), "ObjectId", lock.getBid());
            }
        }
    }

    private DMRSignature find(String id) {
        for (DMRSignature dmr : _dmrs) {
            if (dmr.getDmrId().equals(id)) {
                return dmr;
            }
        }
        return null;
    }

    private DMRSignature get(String id) {
        DMRSignature dmr = find(id);
        if (dmr == null) {
            throw new CuaServerException("Unknown DMR " + id);
        }
        return dmr;
    }

    /** The pattern with a prefix and a suffix, or null when it is blank. */
    private static String blankOr(String pattern, String prefix, String suffix) {
        return ((pattern == null) || pattern.trim().isEmpty()) ? null : prefix + pattern.trim() + suffix;
    }

    private static DMRSignature newDmr(String id, String description, DMRStatus status) {
        DMRData data = new DMRData();
        data.setId(id);
        data.setDescription(description);
        data.setStatus(status);
        DMRSignature dmr = new DMRSignature();
        dmr.setData(data);
        return dmr;
    }

    /**
     * @param pattern a pattern where '*' stands for any text; null or blank matches all
     * @param value the value
     * @return true when the value matches, ignoring case
     */
    static boolean matches(String pattern, String value) {
        if ((pattern == null) || pattern.trim().isEmpty()) {
            return true;
        }
        if (value == null) {
            return false;
        }
        String[] parts = pattern.trim().split("\\*", -1);
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append(".*");
            }
            regex.append(Pattern.quote(parts[i]));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }
}
