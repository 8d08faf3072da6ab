/*
 * Records one change inside a minor data release: the type and id of the object touched, and
 * whether it was created, updated or deleted.
 */
package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.EnvObjectType;

/**
 * A change made in a minor data release: the object and what was done to it.
 */
public class MiDRLiveUpdate extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectType _objectType;
    /**
     * A plain string read together with _objectType; the setters do not check the pair against
     * each other.
     */
    private String _objectId;
    private MiDRLiveUpdateType _type;

    public EnvObjectType getObjectType() {
        return _objectType;
    }

    public void setObjectType(final EnvObjectType objectType) {
        _objectType = objectType;
    }

    public String getObjectId() {
        return _objectId;
    }

    public void setObjectId(final String objectId) {
        _objectId = objectId;
    }

    public MiDRLiveUpdateType getType() {
        return _type;
    }

    public void setType(final MiDRLiveUpdateType type) {
        _type = type;
    }

    @Override
    public MiDRLiveUpdate copy() {
        // Narrows the inherited copy so callers keep the concrete type.
        return (MiDRLiveUpdate) super.copy();
    }
}
