package selveria.cfmu.cua.domain.env;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * Base of the ENV objects (aerodromes, airspaces, points, routes, ...): an object has a uid, its
 * identity across its versions, and a business id, the identifier users know it by. Its
 * attributes over time are held by its states, one per period, in the subclasses.
 */
public abstract class EnvObject extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * The uid is kept across versions, so match versions of one object by uid rather than by bid.
     */
    private String _uid;
    private String _bid;

    public String getUid() {
        return _uid;
    }

    public void setUid(final String uid) {
        _uid = uid;
    }

    public String getBid() {
        return _bid;
    }

    public void setBid(final String bid) {
        _bid = bid;
    }
}
