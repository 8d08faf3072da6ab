package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;

/**
 * Base of the state updates of a live update: the changed values of the one state of the object
 * whose period is {@link #getPeriod()}. A null field of a subclass means "unchanged".
 */
public abstract class EnvObjectStateUpdate extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * The period is the only link between this update and a state of the object, so it must equal
     * that state's period exactly.
     */
    private Period _period;

    /**
     * Returns the period naming the updated state.
     *
     * @return the period of the state
     */
    public Period getPeriod() {
        return _period;
    }

    /**
     * Sets the period naming the updated state.
     *
     * @param period the period of the state
     */
    public void setPeriod(final Period period) {
        _period = period;
    }
}
