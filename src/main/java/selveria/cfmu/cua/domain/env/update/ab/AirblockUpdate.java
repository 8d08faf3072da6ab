package selveria.cfmu.cua.domain.env.update.ab;

import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of an airblock: its uid and business id, and the updates of its changed states.
 */
public class AirblockUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Overrides getStates with the narrowed array type, so callers get airblock state updates
     * without a cast.
     */
    private AirblockStateUpdate[] _states;

    public AirblockStateUpdate[] getStates() {
        return _states;
    }

    public void setStates(final AirblockStateUpdate[] states) {
        _states = states;
    }
}
