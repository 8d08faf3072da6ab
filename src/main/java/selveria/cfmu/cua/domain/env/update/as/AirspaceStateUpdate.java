package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyUpdate;

/**
 * Live update of an airspace state: its capacity. Per-type rule when applied: {@code capacity}
 * sets the first and only element of the state's {@code capacities}.
 */
public class AirspaceStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * A single body, not an array as in the aerodrome updates; applying it fills the one
     * capacities slot.
     */
    private CapacityBodyUpdate _capacity;

    public CapacityBodyUpdate getCapacity() {
        return _capacity;
    }

    public void setCapacity(final CapacityBodyUpdate capacity) {
        _capacity = capacity;
    }
}
