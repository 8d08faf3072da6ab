/*
 * Models an OTS route as a route with an ICAO id and an array of OTS route states; the accessors
 * store and return the given references unchanged, and null is allowed.
 */
package selveria.cfmu.cua.domain.env.rt;

/**
 * An organised track structure route (OTS).
 */
public class OtsRoute extends Route {

    private static final long serialVersionUID = 1L;

    private String _icaoId;
    private OtsRouteState[] _states;

    public String getIcaoId() {
        return _icaoId;
    }

    public void setIcaoId(final String icaoId) {
        _icaoId = icaoId;
    }

    public OtsRouteState[] getStates() {
        return _states;
    }

    public void setStates(final OtsRouteState[] states) {
        _states = states;
    }
}
