package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;

/**
 * The flight plan message requirements of an aerodrome: inclusion of the aerodrome in
 * arrival and departure messages and the periods of its TP usage.
 */
public class FplMessageRequirements extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * These flags are primitive, so they start false and have no unset state, unlike the Boolean
     * flags of AerodromeState.
     */
    private boolean _apInclusion;
    private boolean _dpInclusion;
    private ConstrainedWeeklyDayPeriod[] _tpUsage;

    public boolean getApInclusion() {
        return _apInclusion;
    }

    public void setApInclusion(final boolean apInclusion) {
        _apInclusion = apInclusion;
    }

    public boolean getDpInclusion() {
        return _dpInclusion;
    }

    public void setDpInclusion(final boolean dpInclusion) {
        _dpInclusion = dpInclusion;
    }

    /**
     * Returns the stored array, null until set.
     */
    public ConstrainedWeeklyDayPeriod[] getTpUsage() {
        return _tpUsage;
    }

    public void setTpUsage(final ConstrainedWeeklyDayPeriod[] tpUsage) {
        _tpUsage = tpUsage;
    }
}
