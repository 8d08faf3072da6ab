package selveria.cfmu.cua.domain.env.update.ad;

import selveria.cfmu.cua.domain.env.ad.RunwayDirection;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of the runway directions of an aerodrome state, in a live update.
 */
public class RunwayDirectionArrayUpdate extends ValueUpdate<RunwayDirection[]> {

    /**
     * The direction array is replaced whole, in the order given.
     */
    private static final long serialVersionUID = 1L;
}
