/*
 * Adds the OTS direction and the OTS route infos to the shared route state update, each as an
 * update wrapper. The class comment says the direction is updated as a whole. Accessors store
 * references without checks.
 */
package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.cua.domain.env.update.OtsDirectionUpdate;

/**
 * Live update of an OTS route state: its whole direction and route infos.
 */
public class OtsRouteStateUpdate extends AbstractRouteStateUpdate {

    private static final long serialVersionUID = 1L;

    private OtsDirectionUpdate _otsDirection;
    private OtsRouteInfoArrayUpdate _otsRouteInfo;

    public OtsDirectionUpdate getOtsDirection() {
        return _otsDirection;
    }

    public void setOtsDirection(final OtsDirectionUpdate otsDirection) {
        _otsDirection = otsDirection;
    }

    public OtsRouteInfoArrayUpdate getOtsRouteInfo() {
        return _otsRouteInfo;
    }

    public void setOtsRouteInfo(final OtsRouteInfoArrayUpdate otsRouteInfo) {
        _otsRouteInfo = otsRouteInfo;
    }
}
