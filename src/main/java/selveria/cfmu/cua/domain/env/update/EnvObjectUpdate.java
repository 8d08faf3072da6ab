package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * Base of the live update of an ENV object, sent with the object when it is saved or validated in
 * a minor data release. It names the object by its business id and uid and holds one state update
 * for each changed state; each subclass keeps its typed states and the object-level values its
 * edition controller copies.
 */
public abstract class EnvObjectUpdate extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * The two ids are plain strings set independently; nothing here checks that they name the same
     * object.
     */
    private String _bid;

    /**
     * Kept next to the business id so the object can be found by either.
     */
    private String _uid;

    /**
     * Returns the business id of the updated object.
     *
     * @return the business id
     */
    public String getBid() {
        // Null until set; nothing in this class requires either id.
        return _bid;
    }

    /**
     * Sets the business id of the updated object.
     *
     * @param bid the business id
     */
    public void setBid(String bid) {
        _bid = bid;
    }

    /**
     * Returns the uid of the updated object.
     *
     * @return the uid
     */
    public String getUid() {
        return _uid;
    }

    /**
     * Sets the uid of the updated object.
     *
     * @param uid the uid
     */
    public void setUid(String uid) {
        _uid = uid;
    }

    /**
     * Returns the updates of the changed states, each naming its state by period.
     *
     * @return the state updates, never null once the controller built the update
     */
    public abstract EnvObjectStateUpdate[] getStates();
}
