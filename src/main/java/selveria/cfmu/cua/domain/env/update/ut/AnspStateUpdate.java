/*
 * Adds two fields to those inherited from NonCoUnitStateUpdate: a location name as a StringUpdate
 * and the state-owned flag as a BooleanUpdate. It extends NonCoUnitStateUpdate directly, so it has
 * none of the fields that ReducedUnitStateUpdate adds.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.BooleanUpdate;
import selveria.cfmu.cua.domain.env.update.StringUpdate;

/**
 * Live update of one ANSP state. A null field is unchanged.
 */
public class AnspStateUpdate extends NonCoUnitStateUpdate {

    private static final long serialVersionUID = 1L;

    private StringUpdate _locationName;
    private BooleanUpdate _stateOwned;

    public StringUpdate getLocationName() {
        return _locationName;
    }

    public void setLocationName(final StringUpdate locationName) {
        _locationName = locationName;
    }

    public BooleanUpdate getStateOwned() {
        return _stateOwned;
    }

    public void setStateOwned(final BooleanUpdate stateOwned) {
        _stateOwned = stateOwned;
    }
}
