/*
 * Holds one delegation as two plain fields, the delegated airspace's header and its weekly time
 * tables, both null until set and stored exactly as passed.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;

/**
 * An airspace delegated to an AMC unit, with the times of the delegation.
 */
public class AirspaceDelegation extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _airspaceId;
    private WeeklyDayTimeTable[] _applicability;

    public EnvObjectHeader getAirspaceId() {
        return _airspaceId;
    }

    public void setAirspaceId(final EnvObjectHeader airspaceId) {
        _airspaceId = airspaceId;
    }

    /**
     * Returns the array it was given, not a copy, so a caller that changes its elements changes
     * this delegation.
     */
    public WeeklyDayTimeTable[] getApplicability() {
        return _applicability;
    }

    public void setApplicability(final WeeklyDayTimeTable[] applicability) {
        _applicability = applicability;
    }
}
