package selveria.cfmu.cua.domain.env.update.ab;

import selveria.cfmu.cua.domain.env.ab.AirblockPoint;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of the boundary points of an airblock state, in a live update.
 */
public class AirblockPointsUpdate extends ValueUpdate<AirblockPoint[]> {

    /**
     * The point array replaces the old boundary whole, in the order given.
     */
    private static final long serialVersionUID = 1L;
}
