package selveria.cfmu.cua.domain.env.update.rg;

import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of a restriction group: its uid and business id, and the updates of its changed states.
 */
public class RestrictionGroupUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    private RestrictionGroupStateUpdate[] _states;

    /**
     * This has the same signature as the inherited getStates, so callers holding an
     * EnvObjectUpdate get these group states.
     */
    public RestrictionGroupStateUpdate[] getStates() {
        return _states;
    }

    public void setStates(final RestrictionGroupStateUpdate[] states) {
        _states = states;
    }
}
