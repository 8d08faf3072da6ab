package selveria.cfmu.cua.domain.env.update.pt;

import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyUpdate;

/**
 * Live update of one point state, named by its period. A null field is unchanged. The capacity sets
 * the first and only element of the state's capacities (null value: no capacity).
 */
public class PointStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * This is a single body, not a CapacityBodyArrayUpdate, so a state gets at most one capacity
     * through this update.
     */
    private CapacityBodyUpdate _capacity;
    /**
     * The field is wrapped, so a null field (unchanged) differs from a wrapper carrying a null
     * array.
     */
    private AssignedAirspaceArrayUpdate _assignedAirspaces;

    public CapacityBodyUpdate getCapacity() {
        return _capacity;
    }

    public void setCapacity(final CapacityBodyUpdate capacity) {
        _capacity = capacity;
    }

    public AssignedAirspaceArrayUpdate getAssignedAirspaces() {
        return _assignedAirspaces;
    }

    public void setAssignedAirspaces(final AssignedAirspaceArrayUpdate assignedAirspaces) {
        _assignedAirspaces = assignedAirspaces;
    }
}
