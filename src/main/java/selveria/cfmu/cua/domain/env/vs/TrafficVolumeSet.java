package selveria.cfmu.cua.domain.env.vs;

import selveria.cfmu.cua.domain.env.EnvObject;

/**
 * A set of traffic volumes, whose states hold its attributes over time.
 */
public class TrafficVolumeSet extends EnvObject {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set. The setter keeps the caller's array itself, and the getter returns that same
     * reference.
     */
    private TrafficVolumeSetState[] _states;

    public TrafficVolumeSetState[] getStates() {
        return _states;
    }

    public void setStates(final TrafficVolumeSetState[] states) {
        _states = states;
    }

    @Override
    public TrafficVolumeSet copy() {
        return (TrafficVolumeSet) super.copy();
    }
}
