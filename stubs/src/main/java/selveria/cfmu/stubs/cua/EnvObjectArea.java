package selveria.cfmu.stubs.cua;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.cua.domain.env.EnvObject;

/**
 * STAND-IN part of the CUA server (see CuaServer): the ENV objects of every data release (the 14
 * object types, OTS routes included), each kept with its header and keyed by its uid. Calls give
 * and take copies. The queries run on it in EnvQueryArea; the edition (saves, locks, versions)
 * extends it.
 */
public class EnvObjectArea extends CuaServerArea {

    /** One stored object with its header. */
    public static final class Entry {
        private final EnvObjectHeader _header;
        private final EnvObject _object;

        Entry(EnvObjectHeader header, EnvObject object) {
            _header = header;
            _object = object;
        }

        /** @return the header of the object (its type, uid, business id and summary attributes) */
        public EnvObjectHeader getHeader() {
            return _header;
        }

        /** @return the object with its states */
        public EnvObject getObject() {
            return _object;
        }
    }

    /** drId -> uid -> entry, in the order of storage. */
    private final Map<String, Map<String, Entry>> _releases = new LinkedHashMap<String, Map<String, Entry>>();

    /**
     * @param server the server the area belongs to
     */
    public EnvObjectArea(CuaServer server) {
        super(server);
    }

    /**
     * Stores (or replaces) an object in a data release under its header's uid.
     *
     * @param drId the data release
     * @param header the header of the object (type, uid, business id)
     * @param object the object
     */
    public synchronized void put(String drId, EnvObjectHeader header, EnvObject object) {
        if (header.getUid() == null) {
            throw new CuaServerException("The object has no uid.");
        }
        release(drId).put(header.getUid(), new Entry(header.copy(), (EnvObject) object.copy()));
    }

    /**
     * @param drId the data release
     * @param ref a header: by uid when it has one, else by type and business id
     * @return a copy of the stored object, null when there is none
     */
    public synchronized EnvObject get(String drId, EnvObjectHeader ref) {
        Entry entry = find(drId, ref);
        return entry == null ? null : (EnvObject) entry.getObject().copy();
    }

    /**
     * @param drId the data release
     * @param ref a header: by uid when it has one, else by type and business id
     * @return a copy of the stored header, null when there is none
     */
    public synchronized EnvObjectHeader getHeader(String drId, EnvObjectHeader ref) {
        Entry entry = find(drId, ref);
        return entry == null ? null : entry.getHeader().copy();
    }

    /**
     * @param drId the data release
     * @param type the object type, null for all
     * @return copies of the headers of the stored objects of that type
     */
    public synchronized List<EnvObjectHeader> list(String drId, EnvObjectType type) {
        List<EnvObjectHeader> result = new ArrayList<EnvObjectHeader>();
        for (Entry entry : release(drId).values()) {
            if (type == null || EnvObjectHeaderHelper.getType(entry.getHeader()) == type) {
                result.add(entry.getHeader().copy());
            }
        }
        return result;
    }

    /**
     * @param drId the data release
     * @return copies of all the entries of the release (for the server's own queries)
     */
    public synchronized List<Entry> entries(String drId) {
        List<Entry> result = new ArrayList<Entry>();
        for (Entry entry : release(drId).values()) {
            result.add(new Entry(entry.getHeader().copy(), (EnvObject) entry.getObject().copy()));
        }
        return result;
    }

    /**
     * @param drId the data release
     * @param type the object type
     * @param bid the business id of the object
     * @return a copy of the entry of the object of that type and business id, null when there is none
     */
    public synchronized Entry findByBid(String drId, EnvObjectType type, String bid) {
        for (Entry entry : release(drId).values()) {
            if (EnvObjectHeaderHelper.getType(entry.getHeader()) == type && bid.equals(entry.getObject().getBid())) {
                return new Entry(entry.getHeader().copy(), (EnvObject) entry.getObject().copy());
            }
        }
        return null;
    }

    /**
     * Removes an object from a data release.
     *
     * @param drId the data release
     * @param uid the uid of the object
     */
    public synchronized void remove(String drId, String uid) {
        release(drId).remove(uid);
    }

    /**
     * @return the stored entry (not a copy) matching the reference (an empty uid, as a new empty
     *         reference has, is no uid), or null
     */
    protected Entry find(String drId, EnvObjectHeader ref) {
        Map<String, Entry> objects = release(drId);
        if (ref.getUid() != null && !ref.getUid().isEmpty()) {
            return objects.get(ref.getUid());
        }
        for (Entry entry : objects.values()) {
            if (EnvObjectHeaderHelper.getType(entry.getHeader()) == EnvObjectHeaderHelper.getType(ref)
                    && entry.getHeader().getBusinessId() != null
                    && entry.getHeader().getBusinessId().equals(EnvObjectHeaderHelper.getBusinessId(ref))) {
                return entry;
            }
        }
        return null;
    }

    /**
     * @return the objects of a data release (created empty on first use)
     */
    protected Map<String, Entry> release(String drId) {
        Map<String, Entry> objects = _releases.get(drId);
        if (objects == null) {
            objects = new LinkedHashMap<String, Entry>();
            _releases.put(drId, objects);
        }
        return objects;
    }
}
