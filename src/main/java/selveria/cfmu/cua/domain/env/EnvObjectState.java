package selveria.cfmu.cua.domain.env;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;

/**
 * Base of the states of the ENV objects: the attributes an object has during one period.
 */
public abstract class EnvObjectState extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * The period this state covers; the object holds one state for each period.
     */
    private Period _period;

    public Period getPeriod() {
        return _period;
    }

    public void setPeriod(final Period period) {
        _period = period;
    }
}
