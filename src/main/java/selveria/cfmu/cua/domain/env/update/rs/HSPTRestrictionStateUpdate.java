/*
 * Shared state update for HS and PT restrictions. Beyond the common restriction fields, it holds
 * the HSPT flow condition and routing as whole replacement values, plus the restriction type, all
 * with plain accessors and no checks. The HS state update extends it with HS-only fields.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;

/**
 * Live update of an HS or PT restriction state.
 */
public class HSPTRestrictionStateUpdate extends RestrictionStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * A whole condition object, not the partial RestrictionHSPTFlowConditionUpdate used by the
     * error management and SSR states.
     */
    private RestrictionHSPTFlowCondition _condition;
    private FlowRouting _routing;
    private RestrictionType _restrictionType;

    public RestrictionHSPTFlowCondition getCondition() {
        return _condition;
    }

    public void setCondition(final RestrictionHSPTFlowCondition condition) {
        _condition = condition;
    }

    public FlowRouting getRouting() {
        return _routing;
    }

    public void setRouting(final FlowRouting routing) {
        _routing = routing;
    }

    public RestrictionType getRestrictionType() {
        return _restrictionType;
    }

    public void setRestrictionType(final RestrictionType restrictionType) {
        _restrictionType = restrictionType;
    }
}
