package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of the space blocks of an airspace state, in a live update.
 */
public class SpaceBlockArrayUpdate extends ValueUpdate<SpaceBlock[]> {

    /**
     * Adds nothing to ValueUpdate; the class fixes the value type to SpaceBlock arrays.
     */
    private static final long serialVersionUID = 1L;
}
