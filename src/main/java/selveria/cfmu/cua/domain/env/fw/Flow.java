package selveria.cfmu.cua.domain.env.fw;

import selveria.cfmu.cua.domain.env.EnvObject;

/**
 * A traffic flow, whose states hold its attributes over time.
 */
public class Flow extends EnvObject {

    private static final long serialVersionUID = 1L;

    /**
     * Held by reference: the getter and setter share the array with the caller, never a copy.
     */
    private FlowState[] _states;

    public FlowState[] getStates() {
        return _states;
    }

    public void setStates(final FlowState[] states) {
        _states = states;
    }

    @Override
    public Flow copy() {
        return (Flow) super.copy();
    }
}
