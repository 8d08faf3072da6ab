/*
 * Identifies a restriction group by its id, origin and suffix strings, and keeps its
 * time-dependent attributes as an array of RestrictionGroupState.
 */
package selveria.cfmu.cua.domain.env.rg;

import selveria.cfmu.cua.domain.env.EnvObject;

/**
 * A group of restrictions, whose states hold its attributes over time.
 */
public class RestrictionGroup extends EnvObject {

    private static final long serialVersionUID = 1L;

    private String _groupId;
    private String _origin;
    private String _suffix;
    /**
     * Held as the caller's array; setStates replaces the reference rather than merging states.
     */
    private RestrictionGroupState[] _states;

    public String getGroupId() {
        return _groupId;
    }

    public void setGroupId(final String groupId) {
        _groupId = groupId;
    }

    public String getOrigin() {
        return _origin;
    }

    public void setOrigin(final String origin) {
        _origin = origin;
    }

    public String getSuffix() {
        return _suffix;
    }

    public void setSuffix(final String suffix) {
        _suffix = suffix;
    }

    public RestrictionGroupState[] getStates() {
        return _states;
    }

    public void setStates(final RestrictionGroupState[] states) {
        _states = states;
    }

    /**
     * Returns the inherited copy cast to RestrictionGroup, so callers need no cast of their own.
     */
    @Override
    public RestrictionGroup copy() {
        return (RestrictionGroup) super.copy();
    }
}
