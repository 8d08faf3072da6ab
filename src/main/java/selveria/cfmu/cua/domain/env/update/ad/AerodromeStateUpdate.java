/*
 * Bundles the changed runway information and capacities of one aerodrome state. Each is held in
 * its own object, so either can be left null while the other is set.
 */
package selveria.cfmu.cua.domain.env.update.ad;

import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyArrayUpdate;

/**
 * Live update of one aerodrome state, named by its period. A null field is unchanged.
 */
public class AerodromeStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * A nested object rather than a value update, whose own field holds the runway directions
     * update.
     */
    private RunwayInfoUpdate _runwayInfo;
    private CapacityBodyArrayUpdate _capacities;

    public RunwayInfoUpdate getRunwayInfo() {
        return _runwayInfo;
    }

    public void setRunwayInfo(final RunwayInfoUpdate runwayInfo) {
        _runwayInfo = runwayInfo;
    }

    public CapacityBodyArrayUpdate getCapacities() {
        return _capacities;
    }

    public void setCapacities(final CapacityBodyArrayUpdate capacities) {
        _capacities = capacities;
    }
}
