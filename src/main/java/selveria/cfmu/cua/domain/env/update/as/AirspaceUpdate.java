package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of an airspace: the updates of its changed states. The class of the update
 * matches the class of the airspace.
 */
public abstract class AirspaceUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Base-type elements, so subclasses such as RsaStateUpdate fit; nothing here checks that they
     * match the airspace class.
     */
    private AirspaceStateUpdate[] _states;

    @Override
    public AirspaceStateUpdate[] getStates() {
        return _states;
    }

    public void setStates(final AirspaceStateUpdate[] states) {
        _states = states;
    }
}
