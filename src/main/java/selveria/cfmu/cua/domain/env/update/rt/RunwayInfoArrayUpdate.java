package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.cua.domain.env.rt.RunwayInfo;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of an array of terminal procedure runway infos in a live update.
 */
public class RunwayInfoArrayUpdate extends ValueUpdate<RunwayInfo[]> {

    /**
     * The named subclass keeps RunwayInfo[] as its type argument, which a bare ValueUpdate would
     * lose to erasure.
     */
    private static final long serialVersionUID = 1L;
}
