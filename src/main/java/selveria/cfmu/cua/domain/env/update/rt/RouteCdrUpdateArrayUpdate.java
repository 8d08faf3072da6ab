package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.cua.domain.env.rt.RouteCdrUpdate;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of an array of route CDR updates in a live update.
 */
public class RouteCdrUpdateArrayUpdate extends ValueUpdate<RouteCdrUpdate[]> {

    /**
     * The named subclass records RouteCdrUpdate[] as its type argument, which erasure drops from a
     * bare ValueUpdate.
     */
    private static final long serialVersionUID = 1L;
}
