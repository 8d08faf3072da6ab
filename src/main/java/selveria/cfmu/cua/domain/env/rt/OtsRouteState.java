/*
 * Extends the common route state with the direction of the OTS and an array of route infos, each
 * pairing a complete track with its activation and CDR applicability periods.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.cua.domain.env.OtsDirection;

/**
 * A state of an OTS route: its direction and route infos.
 */
public class OtsRouteState extends AbstractRouteState {

    private static final long serialVersionUID = 1L;

    private OtsDirection _otsDirection;
    private OtsRouteInfo[] _otsRouteInfo;

    public OtsDirection getOtsDirection() {
        return _otsDirection;
    }

    public void setOtsDirection(final OtsDirection otsDirection) {
        _otsDirection = otsDirection;
    }

    public OtsRouteInfo[] getOtsRouteInfo() {
        return _otsRouteInfo;
    }

    public void setOtsRouteInfo(final OtsRouteInfo[] otsRouteInfo) {
        _otsRouteInfo = otsRouteInfo;
    }
}
