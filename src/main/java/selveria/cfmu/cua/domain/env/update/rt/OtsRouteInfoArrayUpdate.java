package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.cua.domain.env.rt.OtsRouteInfo;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of an array of OTS route infos in a live update.
 */
public class OtsRouteInfoArrayUpdate extends ValueUpdate<OtsRouteInfo[]> {

    /**
     * The route infos travel as a single array value.
     */
    private static final long serialVersionUID = 1L;
}
