package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of an array of complete route track points in a live update.
 */
public class RoutePointRefArrayUpdate extends ValueUpdate<RoutePointRef[]> {

    /**
     * The named subclass keeps RoutePointRef[] as its type argument, which survives erasure
     * through getGenericSuperclass.
     */
    private static final long serialVersionUID = 1L;
}
