/*
 * Adds to the common state update the two restriction group values a live update can change: the
 * enabled setting and the headers of the member restrictions. Both are stored as given, with no
 * checks.
 */
package selveria.cfmu.cua.domain.env.update.rg;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;

/**
 * Live update of one restriction group state, named by its period. A null field is unchanged.
 */
public class RestrictionGroupStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;

    private RestrictionEnabledType _enabled;
    /**
     * The array is stored and returned as given, with no copy. A null value means the list is
     * unchanged.
     */
    private EnvObjectHeader[] _restrictions;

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
}
