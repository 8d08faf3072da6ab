package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.cua.domain.env.rt.VerticalLimitPortion;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of an array of vertical limit portions in a live update.
 */
public class VerticalLimitPortionArrayUpdate extends ValueUpdate<VerticalLimitPortion[]> {

    /**
     * The named subclass keeps VerticalLimitPortion[] as its type argument, which erasure would
     * drop from a bare ValueUpdate.
     */
    private static final long serialVersionUID = 1L;
}
