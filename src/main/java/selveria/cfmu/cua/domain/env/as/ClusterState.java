/*
 * Holds the state of a cluster: indicator strings, a header for its owner AUA and its sector
 * configurations, beside the inherited composing-airspace headers. The DST flag is a nullable
 * Boolean so that unset can be told apart from false: the getter reads unset as false, and
 * isAutoDSTChangeEnabledNull reports the difference.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * The state of a cluster: its owner AUA and sector configurations.
 */
public class ClusterState extends ComposedAirspaceState {

    private static final long serialVersionUID = 1L;

    private String _airspaceIndicator;
    /**
     * Null until setAutoDSTChangeEnabled is first called; no method in this class resets it to
     * null afterwards.
     */
    private Boolean _autoDSTChangeEnabled;
    private String _locationIndicator;
    private EnvObjectHeader _ownerAua;
    /**
     * The same array reference is stored and returned; null when never set.
     */
    private SectorConfiguration[] _sectorConfigurations;

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setAirspaceIndicator(final String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }

    /**
     * A fresh state returns false; after setAutoDSTChangeEnabled(true) it returns true. Callers
     * that need the unset case check isAutoDSTChangeEnabledNull first.
     */
    public boolean getAutoDSTChangeEnabled() {
        return _autoDSTChangeEnabled != null && _autoDSTChangeEnabled.booleanValue();
    }

    public void setAutoDSTChangeEnabled(final boolean autoDSTChangeEnabled) {
        _autoDSTChangeEnabled = autoDSTChangeEnabled;
    }

    public boolean isAutoDSTChangeEnabledNull() {
        return _autoDSTChangeEnabled == null;
    }

    public String getLocationIndicator() {
        return _locationIndicator;
    }

    public void setLocationIndicator(final String locationIndicator) {
        _locationIndicator = locationIndicator;
    }

    public EnvObjectHeader getOwnerAua() {
        return _ownerAua;
    }

    public void setOwnerAua(final EnvObjectHeader ownerAua) {
        _ownerAua = ownerAua;
    }

    public SectorConfiguration[] getSectorConfigurations() {
        return _sectorConfigurations;
    }

    public void setSectorConfigurations(final SectorConfiguration[] sectorConfigurations) {
        _sectorConfigurations = sectorConfigurations;
    }
}
