package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * Live update of a route: the updates of its changed states.
 */
public abstract class RouteUpdate extends EnvObjectUpdate {

    private static final long serialVersionUID = 1L;

    private AbstractRouteStateUpdate[] _states;

    /**
     * Overrides the inherited accessor with a narrower return type, so route code gets route
     * states without a cast.
     */
    @Override
    public AbstractRouteStateUpdate[] getStates() {
        return _states;
    }

    public void setStates(final AbstractRouteStateUpdate[] states) {
        _states = states;
    }
}
