/*
 * Holds one period's attributes of a restriction group: descriptive texts, an enabling value and
 * the member restrictions. These are plain fields with getters and setters, plus a copy narrowed
 * to this type.
 */
package selveria.cfmu.cua.domain.env.rg;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;

/**
 * The attributes of a restriction group during one period: its restrictions and whether they are enabled.
 */
public class RestrictionGroupState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    private String _category;
    private String _operationalGoal;
    private String _textualDescription;
    /**
     * Null until setEnabled is called, and getEnabled returns it unchanged, so callers must handle
     * null.
     */
    private RestrictionEnabledType _enabled;
    /**
     * Holds headers referring to the restrictions rather than the restriction objects themselves;
     * the array is stored as passed in.
     */
    private EnvObjectHeader[] _restrictions;

    public String getCategory() {
        return _category;
    }

    public void setCategory(final String category) {
        _category = category;
    }

    public String getOperationalGoal() {
        return _operationalGoal;
    }

    public void setOperationalGoal(final String operationalGoal) {
        _operationalGoal = operationalGoal;
    }

    public String getTextualDescription() {
        return _textualDescription;
    }

    public void setTextualDescription(final String textualDescription) {
        _textualDescription = textualDescription;
    }

    public RestrictionEnabledType getEnabled() {
        return _enabled;
    }

    public void setEnabled(final RestrictionEnabledType enabled) {
        _enabled = enabled;
    }

    public EnvObjectHeader[] getRestrictions() {
        return _restrictions;
    }

    public void setRestrictions(final EnvObjectHeader[] restrictions) {
        _restrictions = restrictions;
    }

    /**
     * The cast assumes the inherited copy returns a RestrictionGroupState.
     */
    @Override
    public RestrictionGroupState copy() {
        return (RestrictionGroupState) super.copy();
    }
}
