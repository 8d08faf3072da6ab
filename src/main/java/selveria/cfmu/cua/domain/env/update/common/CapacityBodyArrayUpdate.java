package selveria.cfmu.cua.domain.env.update.common;

import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of the capacities of a state, in a live update.
 */
public class CapacityBodyArrayUpdate extends ValueUpdate<CapacityBody[]> {

    /**
     * This carries a whole array. Point states use the single CapacityBodyUpdate instead.
     */
    private static final long serialVersionUID = 1L;
}
