package selveria.cfmu.cua.domain.env.update.rl;

import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;

/**
 * Live update of one reference location state, named by its period. A null field is unchanged.
 */
public class ReferenceLocationStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * The field is wrapped, so a null field keeps the flows while a present wrapper carries the
     * new list.
     */
    private EnvObjectRefArrayUpdate _flows;

    public EnvObjectRefArrayUpdate getFlows() {
        return _flows;
    }

    public void setFlows(final EnvObjectRefArrayUpdate flows) {
        _flows = flows;
    }
}
