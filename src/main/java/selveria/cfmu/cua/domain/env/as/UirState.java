/*
 * Adds two attributes to the state inherited from IrState: the controlling units as header
 * references and a location indicator string. The array is stored and returned by reference.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * The state of a UIR.
 */
public class UirState extends IrState {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader[] _controllingUnits;
    private String _locationIndicator;

    public EnvObjectHeader[] getControllingUnits() {
        return _controllingUnits;
    }

    public void setControllingUnits(final EnvObjectHeader[] controllingUnits) {
        _controllingUnits = controllingUnits;
    }

    public String getLocationIndicator() {
        return _locationIndicator;
    }

    public void setLocationIndicator(final String locationIndicator) {
        _locationIndicator = locationIndicator;
    }
}
