/*
 * Extends the common restriction state update with the DCT limit flow condition and routing. Each
 * is held as a whole replacement value, not an update wrapper, with plain accessors and no checks.
 * The FRA DCT limit state update builds on this class.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition;

/**
 * Live update of a DCT limit restriction state.
 */
public class DctLimitRestrictionStateUpdate extends RestrictionStateUpdate {

    private static final long serialVersionUID = 1L;

    private RestrictionDctFlowCondition _condition;
    private FlowRouting _routing;

    public RestrictionDctFlowCondition getCondition() {
        return _condition;
    }

    public void setCondition(final RestrictionDctFlowCondition condition) {
        _condition = condition;
    }

    public FlowRouting getRouting() {
        return _routing;
    }

    public void setRouting(final FlowRouting routing) {
        _routing = routing;
    }
}
