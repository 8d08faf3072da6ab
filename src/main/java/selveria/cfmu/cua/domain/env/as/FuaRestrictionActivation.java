package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;

/**
 * Whether one FUA restriction or restriction group is active in an activation of a
 * restricted airspace; a group holds its restrictions as children.
 */
public class FuaRestrictionActivation extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _fuaRestrictionOrGroupId;
    /**
     * Primitive, so it reads false until set; unlike the boxed flags of airspace states there is
     * no unset value.
     */
    private boolean _active;
    /**
     * May be null; a walk through the tree must check it at every level.
     */
    private FuaRestrictionActivation[] _children;

    public EnvObjectHeader getFuaRestrictionOrGroupId() {
        return _fuaRestrictionOrGroupId;
    }

    public void setFuaRestrictionOrGroupId(final EnvObjectHeader fuaRestrictionOrGroupId) {
        _fuaRestrictionOrGroupId = fuaRestrictionOrGroupId;
    }

    public boolean getActive() {
        return _active;
    }

    public void setActive(final boolean active) {
        _active = active;
    }

    public FuaRestrictionActivation[] getChildren() {
        return _children;
    }

    public void setChildren(final FuaRestrictionActivation[] children) {
        _children = children;
    }
}
