/*
 * Identifies a terminal procedure route by two plain strings, an ICAO id and a non-ICAO id, and
 * inherits its array of state updates from RouteUpdate. SidRouteUpdate and StarRouteUpdate extend
 * it without adding fields.
 */
package selveria.cfmu.cua.domain.env.update.rt;

/**
 * Live update of a terminal procedure route.
 */
public class TerminalProcedureRouteUpdate extends RouteUpdate {

    private static final long serialVersionUID = 1L;

    private String _icaoId;
    private String _nonIcaoId;

    public String getIcaoId() {
        return _icaoId;
    }

    public void setIcaoId(final String icaoId) {
        _icaoId = icaoId;
    }

    public String getNonIcaoId() {
        return _nonIcaoId;
    }

    public void setNonIcaoId(final String nonIcaoId) {
        _nonIcaoId = nonIcaoId;
    }
}
