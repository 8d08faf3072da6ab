/*
 * Forms a tree: each node names a restriction or group by header, carries enabled and
 * default-active flags, and may hold child nodes of the same type. Both flags are primitive
 * booleans, so a new node starts with false for each and has no unset state, unlike the nullable
 * flags in the state classes.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A FUA restriction or restriction group bound to a restricted airspace; a group holds its
 * restrictions as children.
 */
public class FuaRestrictionForRsa extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _fuaRestrictionOrGroup;
    private boolean _enabled;
    private boolean _defaultActive;
    /**
     * Null until set. Children are held by reference, so walking the whole tree means recursing
     * into getChildren on each node.
     */
    private FuaRestrictionForRsa[] _children;

    public EnvObjectHeader getFuaRestrictionOrGroup() {
        return _fuaRestrictionOrGroup;
    }

    public void setFuaRestrictionOrGroup(final EnvObjectHeader fuaRestrictionOrGroup) {
        _fuaRestrictionOrGroup = fuaRestrictionOrGroup;
    }

    public boolean getEnabled() {
        return _enabled;
    }

    public void setEnabled(final boolean enabled) {
        _enabled = enabled;
    }

    public boolean getDefaultActive() {
        return _defaultActive;
    }

    public void setDefaultActive(final boolean defaultActive) {
        _defaultActive = defaultActive;
    }

    public FuaRestrictionForRsa[] getChildren() {
        return _children;
    }

    public void setChildren(final FuaRestrictionForRsa[] children) {
        _children = children;
    }
}
