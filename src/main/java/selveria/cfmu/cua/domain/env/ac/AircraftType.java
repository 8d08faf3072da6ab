/*
 * An aircraft type whose identity comes from the uid and business id in EnvObject, with its
 * time-varying attributes held in an array of states.
 */
package selveria.cfmu.cua.domain.env.ac;

import selveria.cfmu.cua.domain.env.EnvObject;

/**
 * An aircraft type, whose states hold its attributes over time.
 */
public class AircraftType extends EnvObject {

    private static final long serialVersionUID = 1L;

    /**
     * One state per period; the array is shared by reference with the caller of the setter.
     */
    private AircraftTypeState[] _states;

    public AircraftTypeState[] getStates() {
        return _states;
    }

    public void setStates(final AircraftTypeState[] states) {
        _states = states;
    }

    @Override
    public AircraftType copy() {
        return (AircraftType) super.copy();
    }
}
