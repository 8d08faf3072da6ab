package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of an air navigation service provider during one period: location and whether it is
 * state owned (may be unset).
 */
public class AnspState extends NonCoUnitState<Ansp> {

    private static final long serialVersionUID = 1L;

    private String _locationName;
    private Boolean _stateOwned;

    public String getLocationName() {
        return _locationName;
    }

    public void setLocationName(final String locationName) {
        _locationName = locationName;
    }

    /**
     * Unset reads as false, the same as a stored false; isStateOwnedNull tells the two apart.
     */
    public boolean getStateOwned() {
        return _stateOwned == null ? false : _stateOwned;
    }

    /**
     * The primitive argument means this setter can only set a value, never unset it.
     */
    public void setStateOwned(final boolean stateOwned) {
        _stateOwned = stateOwned;
    }

    /**
     * @return true if stateOwned is not set
     */
    public boolean isStateOwnedNull() {
        return _stateOwned == null;
    }
}
