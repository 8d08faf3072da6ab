/*
 * DCT flow condition for a single airspace crossing, adding the airspace header and an altitude
 * range to the inherited condition tree and DCT limit.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.AltitudeRange;

/**
 * DCT flow condition for flights crossing an airspace.
 */
public class RestrictionDctFlowConditionCrossing extends RestrictionDctFlowCondition {

    private static final long serialVersionUID = 1L;

    /**
     * Both added fields start null and are set separately; nothing links the range to the
     * airspace.
     */
    private EnvObjectHeader _airspaceId;
    private AltitudeRange _verticalLimits;

    public EnvObjectHeader getAirspaceId() {
        return _airspaceId;
    }

    public void setAirspaceId(final EnvObjectHeader airspaceId) {
        _airspaceId = airspaceId;
    }

    public AltitudeRange getVerticalLimits() {
        return _verticalLimits;
    }

    public void setVerticalLimits(final AltitudeRange verticalLimits) {
        _verticalLimits = verticalLimits;
    }
}
