/*
 * Models a traffic volume as an environment object whose attributes live in an array of states,
 * with copy narrowed to return a TrafficVolume.
 */
package selveria.cfmu.cua.domain.env.tv;

import selveria.cfmu.cua.domain.env.EnvObject;

/**
 * A traffic volume, whose states hold its attributes over time.
 */
public class TrafficVolume extends EnvObject {

    private static final long serialVersionUID = 1L;

    private TrafficVolumeState[] _states;

    public TrafficVolumeState[] getStates() {
        return _states;
    }

    public void setStates(final TrafficVolumeState[] states) {
        _states = states;
    }

    @Override
    public TrafficVolume copy() {
        return (TrafficVolume) super.copy();
    }
}
