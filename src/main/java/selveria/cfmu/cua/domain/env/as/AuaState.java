/*
 * Extends the composed airspace state of an AUA with an indicator, a header reference to its ATC
 * unit, three tri-state flags, a location indicator, its sector configurations and an AuaType
 * sub-type. Each flag is a boxed Boolean. Its getter reads an unset value as false, and its
 * isXxxNull method tells unset apart from an explicit false.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.AuaType;

/**
 * The state of an AUA: its ATC unit and sector configurations.
 */
public class AuaState extends ComposedAirspaceState {

    private static final long serialVersionUID = 1L;

    private String _airspaceIndicator;
    /**
     * A header reference only; the ATC unit object itself is not held here.
     */
    private EnvObjectHeader _atcUnit;
    private Boolean _autoDSTChangeEnabled;
    private Boolean _externallyAvailable;
    private Boolean _isIgnoredInGeometry;
    private String _locationIndicator;
    /**
     * Held by reference. A null array and an empty array are both stored as given.
     */
    private SectorConfiguration[] _sectorConfigurations;
    private AuaType _subType;

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setAirspaceIndicator(final String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }

    public EnvObjectHeader getAtcUnit() {
        return _atcUnit;
    }

    public void setAtcUnit(final EnvObjectHeader atcUnit) {
        _atcUnit = atcUnit;
    }

    /**
     * The && short-circuits, so a null field returns false without unboxing. Example: a new state
     * gives false here and true from isAutoDSTChangeEnabledNull.
     */
    public boolean getAutoDSTChangeEnabled() {
        return _autoDSTChangeEnabled != null && _autoDSTChangeEnabled.booleanValue();
    }

    /**
     * The primitive is boxed, so after any call the flag is non-null. This class has no method
     * that clears it.
     */
    public void setAutoDSTChangeEnabled(final boolean autoDSTChangeEnabled) {
        _autoDSTChangeEnabled = autoDSTChangeEnabled;
    }

    public boolean isAutoDSTChangeEnabledNull() {
        return _autoDSTChangeEnabled == null;
    }

    /**
     * Same null-as-false reading as getAutoDSTChangeEnabled.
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

    /**
     * Same null-as-false reading. Check isIsIgnoredInGeometryNull when unset must differ from
     * false.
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

    public SectorConfiguration[] getSectorConfigurations() {
        return _sectorConfigurations;
    }

    public void setSectorConfigurations(final SectorConfiguration[] sectorConfigurations) {
        _sectorConfigurations = sectorConfigurations;
    }

    public AuaType getSubType() {
        return _subType;
    }

    public void setSubType(final AuaType subType) {
        _subType = subType;
    }
}
