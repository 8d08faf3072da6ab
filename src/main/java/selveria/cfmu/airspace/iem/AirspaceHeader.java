package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.iem.FlightLevelRange;

/**
 * The header of an airspace, with its type and vertical range. Its business id is its CFMU id.
 */
public class AirspaceHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    private AirspaceType _airspaceType;
    private FlightLevelRange _altitudeRange;

    /**
     * A header of type AIRSPACE.
     */
    public AirspaceHeader() {
        super(EnvObjectType.AIRSPACE);
    }

    public AirspaceType getAirspaceType() {
        return _airspaceType;
    }

    public void setAirspaceType(final AirspaceType airspaceType) {
        _airspaceType = airspaceType;
    }

    public FlightLevelRange getAltitudeRange() {
        return _altitudeRange;
    }

    public void setAltitudeRange(final FlightLevelRange altitudeRange) {
        // Stored as given, not copied.
        _altitudeRange = altitudeRange;
    }

    public String getCfmuId() {
        // Goes through getBusinessId, so the CFMU id and the business id are one stored value, and
        // setting either one changes both.
        return getBusinessId();
    }

    public void setCfmuId(final String cfmuId) {
        setBusinessId(cfmuId);
    }

    @Override
    public AirspaceHeader copy() {
        return (AirspaceHeader) super.copy();
    }
}
