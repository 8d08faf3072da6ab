/*
 * Holds the state of a NAS as headers for its AMC and responsible country plus a location
 * indicator, beside the inherited composing airspaces. All three fields start null, and the
 * setters store values as given.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * The state of a NAS: its AMC and responsible country.
 */
public class NasState extends ComposedAirspaceState {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _amcId;
    private String _locationIndicator;
    /**
     * A header reference to a country object, not a string code.
     */
    private EnvObjectHeader _respCountry;

    public EnvObjectHeader getAmcId() {
        return _amcId;
    }

    public void setAmcId(final EnvObjectHeader amcId) {
        _amcId = amcId;
    }

    public String getLocationIndicator() {
        return _locationIndicator;
    }

    public void setLocationIndicator(final String locationIndicator) {
        _locationIndicator = locationIndicator;
    }

    public EnvObjectHeader getRespCountry() {
        return _respCountry;
    }

    public void setRespCountry(final EnvObjectHeader respCountry) {
        _respCountry = respCountry;
    }
}
