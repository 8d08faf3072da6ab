/*
 * Holds the changed parts of an HSPT flow condition as a composite: exit destinations, two
 * location condition groups, a logical operand and a condition tree. It extends
 * AbstractModelObject, while the two ccams composites implement Serializable directly. The error
 * management and SSR restriction state updates hold it. Per the class comment, its conditions
 * field is applied to the flow condition's condition.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

/**
 * Changed parts of an HSPT flow condition (composite update). Per-type rule when applied: {@code
 * conditions} sets the flow condition's {@code condition}.
 */
public class RestrictionHSPTFlowConditionUpdate extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * The array is stored and returned as given, without a copy.
     */
    private EnvObjectHeader[] _exitDestinations;
    private LocationConditionGroup _includedLocation;
    private LogicalOperand _logicalOperandLocation;
    private LocationConditionGroup _secondLocation;
    /**
     * The name is plural here but singular on the flow condition, so a copy that matches names
     * must map this field by hand, as the class comment states.
     */
    private Condition _conditions;

    public EnvObjectHeader[] getExitDestinations() {
        return _exitDestinations;
    }

    public void setExitDestinations(final EnvObjectHeader[] exitDestinations) {
        _exitDestinations = exitDestinations;
    }

    public LocationConditionGroup getIncludedLocation() {
        return _includedLocation;
    }

    public void setIncludedLocation(final LocationConditionGroup includedLocation) {
        _includedLocation = includedLocation;
    }

    public LogicalOperand getLogicalOperandLocation() {
        return _logicalOperandLocation;
    }

    public void setLogicalOperandLocation(final LogicalOperand logicalOperandLocation) {
        _logicalOperandLocation = logicalOperandLocation;
    }

    public LocationConditionGroup getSecondLocation() {
        return _secondLocation;
    }

    public void setSecondLocation(final LocationConditionGroup secondLocation) {
        _secondLocation = secondLocation;
    }

    public Condition getConditions() {
        return _conditions;
    }

    public void setConditions(final Condition conditions) {
        _conditions = conditions;
    }
}
