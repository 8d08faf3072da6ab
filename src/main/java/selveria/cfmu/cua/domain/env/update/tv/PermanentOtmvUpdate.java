package selveria.cfmu.cua.domain.env.update.tv;

import selveria.cfmu.cua.domain.env.tv.PermanentOtmv;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of the permanent OTMVs of a traffic volume state, in a live update.
 */
public class PermanentOtmvUpdate extends ValueUpdate<PermanentOtmv[]> {

    /**
     * The named subclass keeps PermanentOtmv[] as its type argument, which erasure would otherwise
     * drop.
     */
    private static final long serialVersionUID = 1L;
}
