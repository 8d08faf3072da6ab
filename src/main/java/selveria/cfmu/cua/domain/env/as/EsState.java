/*
 * Holds the state of an elementary sector: indicator strings, two tri-state flags and a header for
 * its owner AUA, on top of the inherited space blocks. Its flags work as in CsState: the getters
 * read false when unset, isXNull tells unset apart, and no method clears a flag back to null.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * The state of an elementary sector.
 */
public class EsState extends ElementaryAirspaceState {

    private static final long serialVersionUID = 1L;

    private String _airspaceIndicator;
    private Boolean _externallyAvailable;
    private Boolean _isIgnoredInGeometry;
    private String _locationIndicator;
    /**
     * Header reference to the owning AUA, held as given; null until set.
     */
    private EnvObjectHeader _ownerAUA;

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setAirspaceIndicator(final String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }

    public boolean getExternallyAvailable() {
        return _externallyAvailable != null && _externallyAvailable.booleanValue();
    }

    public void setExternallyAvailable(final boolean externallyAvailable) {
        _externallyAvailable = externallyAvailable;
    }

    public boolean isExternallyAvailableNull() {
        return _externallyAvailable == null;
    }

    /**
     * A fresh instance returns false here and true from isIsIgnoredInGeometryNull. After
     * setIsIgnoredInGeometry(true), they return true and false.
     */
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

    public EnvObjectHeader getOwnerAUA() {
        return _ownerAUA;
    }

    public void setOwnerAUA(final EnvObjectHeader ownerAUA) {
        _ownerAUA = ownerAUA;
    }
}
