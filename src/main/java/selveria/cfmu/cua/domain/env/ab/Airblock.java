package selveria.cfmu.cua.domain.env.ab;

import selveria.cfmu.cua.domain.env.EnvObject;

/**
 * An airblock: an area given by its boundary points, whose states hold its attributes over time.
 */
public class Airblock extends EnvObject {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as given and not copied; null until set.
     */
    private AirblockState[] _states;

    public AirblockState[] getStates() {
        return _states;
    }

    public void setStates(final AirblockState[] states) {
        _states = states;
    }

    @Override
    public Airblock copy() {
        return (Airblock) super.copy();
    }
}
