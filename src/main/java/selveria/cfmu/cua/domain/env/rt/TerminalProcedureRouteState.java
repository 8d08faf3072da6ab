/*
 * Extends the route state with what a terminal procedure state knows about its aerodrome: the
 * aerodrome header, its runways with per-runway connection flags, a flag for connection to all
 * runways, connecting points, synonyms, an aircraft type restriction and an optional virtual
 * length. Boolean and Integer fields use null for unset; their getters turn null into false or 0,
 * and the isXxxNull methods tell that apart.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * A state of a terminal procedure route: its aerodrome and runways, connecting points and
 * synonyms.
 */
public class TerminalProcedureRouteState extends RouteState {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _aerodrome;
    private RunwayInfo[] _aerodromeRunways;
    /**
     * Set only through setConnectedToAllRunways; once set it cannot return to null, as the setter
     * takes a primitive.
     */
    private Boolean _connectedToAllRunways;
    private EnvObjectHeader[] _connectingPoints;
    private String[] _synonyms;
    private Boolean _aircraftTypeRestricted;
    /**
     * Separate from the length inherited from RouteState; both read as 0 when unset.
     */
    private Integer _virtualLength;

    public EnvObjectHeader getAerodrome() {
        return _aerodrome;
    }

    public void setAerodrome(final EnvObjectHeader aerodrome) {
        _aerodrome = aerodrome;
    }

    public RunwayInfo[] getAerodromeRunways() {
        return _aerodromeRunways;
    }

    public void setAerodromeRunways(final RunwayInfo[] aerodromeRunways) {
        _aerodromeRunways = aerodromeRunways;
    }

    public void setConnectedToAllRunways(final boolean connectedToAllRunways) {
        _connectedToAllRunways = connectedToAllRunways;
    }

    public EnvObjectHeader[] getConnectingPoints() {
        return _connectingPoints;
    }

    public void setConnectingPoints(final EnvObjectHeader[] connectingPoints) {
        _connectingPoints = connectingPoints;
    }

    public String[] getSynonyms() {
        return _synonyms;
    }

    public void setSynonyms(final String[] synonyms) {
        _synonyms = synonyms;
    }

    public boolean getAircraftTypeRestricted() {
        return _aircraftTypeRestricted == null ? false : _aircraftTypeRestricted;
    }

    public void setAircraftTypeRestricted(final boolean aircraftTypeRestricted) {
        _aircraftTypeRestricted = aircraftTypeRestricted;
    }

    public boolean isAircraftTypeRestrictedNull() {
        return _aircraftTypeRestricted == null;
    }

    public int getVirtualLength() {
        return _virtualLength == null ? 0 : _virtualLength;
    }

    public void setVirtualLength(final int virtualLength) {
        _virtualLength = virtualLength;
    }

    public boolean isVirtualLengthNull() {
        return _virtualLength == null;
    }

    /**
     * Lets callers clear the virtual length, which setVirtualLength cannot do.
     */
    public void setVirtualLengthNull() {
        _virtualLength = null;
    }
}
