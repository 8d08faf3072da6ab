/*
 * Adds the ICAO id, as a plain String, to the route update. The air route update extends this
 * class.
 */
package selveria.cfmu.cua.domain.env.update.rt;

/**
 * Live update of an en-route route.
 */
public class EnRouteUpdate extends RouteUpdate {

    private static final long serialVersionUID = 1L;

    private String _icaoId;

    public String getIcaoId() {
        return _icaoId;
    }

    public void setIcaoId(final String icaoId) {
        _icaoId = icaoId;
    }
}
