package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of a unit: its uid and business id and the updates of its changed states, whose array
 * has the state update class of the unit's kind.
 */
public abstract class UnitUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Java arrays are covariant, so an AccStateUpdate[] fits here, and storing another kind into
     * that array throws ArrayStoreException.
     */
    private UnitStateUpdate[] _states;

    public UnitStateUpdate[] getStates() {
        return _states;
    }

    public void setStates(final UnitStateUpdate[] states) {
        _states = states;
    }
}
