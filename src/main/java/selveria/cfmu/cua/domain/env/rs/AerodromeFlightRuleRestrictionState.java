/*
 * Adds a single flow condition to the common restriction state; it is held by a plain getter and
 * setter and is null until set.
 */
package selveria.cfmu.cua.domain.env.rs;

/**
 * A state of an aerodrome flight rule restriction.
 */
public class AerodromeFlightRuleRestrictionState extends AbstractRestrictionState {

    private static final long serialVersionUID = 1L;

    private RestrictionAFFlowCondition _condition;

    public RestrictionAFFlowCondition getCondition() {
        return _condition;
    }

    public void setCondition(final RestrictionAFFlowCondition condition) {
        _condition = condition;
    }
}
