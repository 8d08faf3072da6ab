/*
 * Holds the state of a composed sector: two indicator strings and two tri-state flags, beside the
 * inherited composing airspaces. Each flag reads false when unset and has an isXNull check that
 * tells unset from an explicit false. Neither flag can be cleared back to null once set.
 */
package selveria.cfmu.cua.domain.env.as;

/**
 * The state of a composed sector.
 */
public class CsState extends ComposedAirspaceState {

    private static final long serialVersionUID = 1L;

    private String _airspaceIndicator;
    private Boolean _externallyAvailable;
    private Boolean _isIgnoredInGeometry;
    private String _locationIndicator;

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setAirspaceIndicator(final String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }

    /**
     * After setExternallyAvailable(false), this returns false and isExternallyAvailableNull
     * returns false. On a fresh instance this still returns false, but the null check returns
     * true.
     */
    public boolean getExternallyAvailable() {
        return _externallyAvailable != null && _externallyAvailable.booleanValue();
    }

    public void setExternallyAvailable(final boolean externallyAvailable) {
        _externallyAvailable = externallyAvailable;
    }

    public boolean isExternallyAvailableNull() {
        return _externallyAvailable == null;
    }

    public boolean getIsIgnoredInGeometry() {
        return _isIgnoredInGeometry != null && _isIgnoredInGeometry.booleanValue();
    }

    public void setIsIgnoredInGeometry(final boolean isIgnoredInGeometry) {
        _isIgnoredInGeometry = isIgnoredInGeometry;
    }

    public boolean isIsIgnoredInGeometryNull() {
        return _isIgnoredInGeometry == null;
    }

    public String getLocationIndicator() {
        return _locationIndicator;
    }

    public void setLocationIndicator(final String locationIndicator) {
        _locationIndicator = locationIndicator;
    }
}
