package selveria.cfmu.cua.domain.env.update.pt;

import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of a point: its uid and business id and the updates of its changed states.
 */
public class PointUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    private PointStateUpdate[] _states;

    /**
     * This has the same signature as the inherited getStates, so it overrides it with a narrower
     * array type.
     */
    public PointStateUpdate[] getStates() {
        return _states;
    }

    public void setStates(final PointStateUpdate[] states) {
        _states = states;
    }
}
