package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of a restriction: the updates of its changed states.
 */
public abstract class AbstractRestrictionUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Every restriction kind keeps its states here. Since arrays are covariant, instances of any
     * state subclass fit.
     */
    private RestrictionStateUpdate[] _states;

    /**
     * This narrows the base return type; elements may be instances of any RestrictionStateUpdate
     * subclass.
     */
    @Override
    public RestrictionStateUpdate[] getStates() {
        return _states;
    }

    public void setStates(final RestrictionStateUpdate[] states) {
        _states = states;
    }
}
