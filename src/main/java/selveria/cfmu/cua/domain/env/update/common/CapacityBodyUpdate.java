package selveria.cfmu.cua.domain.env.update.common;

import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of a single capacity field (the first capacity of a state), in a live update.
 */
public class CapacityBodyUpdate extends ValueUpdate<CapacityBody> {

    /**
     * A null wrapped value leaves the state with no capacity at all.
     */
    private static final long serialVersionUID = 1L;
}
