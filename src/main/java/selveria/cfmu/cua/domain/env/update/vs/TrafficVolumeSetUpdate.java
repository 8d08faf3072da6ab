package selveria.cfmu.cua.domain.env.update.vs;

import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of a traffic volume set: its uid and business id, and the updates of its changed states.
 */
public class TrafficVolumeSetUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    private TrafficVolumeSetStateUpdate[] _states;

    public TrafficVolumeSetStateUpdate[] getStates() {
        return _states;
    }

    /**
     * Keeps the caller's array itself, so later changes to its elements show in this update.
     */
    public void setStates(final TrafficVolumeSetStateUpdate[] states) {
        _states = states;
    }
}
