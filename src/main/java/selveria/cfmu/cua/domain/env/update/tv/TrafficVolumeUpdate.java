package selveria.cfmu.cua.domain.env.update.tv;

import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of a traffic volume: its uid and business id, and the updates of its changed states.
 */
public class TrafficVolumeUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Holds only traffic volume states, and each element names its state by period.
     */
    private TrafficVolumeStateUpdate[] _states;

    public TrafficVolumeStateUpdate[] getStates() {
        return _states;
    }

    public void setStates(final TrafficVolumeStateUpdate[] states) {
        _states = states;
    }
}
