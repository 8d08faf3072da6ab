/*
 * Flow condition held by the HS, PT and error management states: a condition tree, exit
 * destination headers and two location condition groups. The included group and the second group
 * are combined through the operand held here, while the elements inside each group carry their own
 * operands.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

/**
 * The flow condition of an HS, PT, SSR or EM restriction: an included location, a second location
 * joined by a logical operand, exit destinations and a condition tree.
 */
public class RestrictionHSPTFlowCondition extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Condition _condition;
    /**
     * Stored and returned as the same array reference; null and empty are both possible.
     */
    private EnvObjectHeader[] _exitDestinations;
    private LocationConditionGroup _includedLocation;
    /**
     * Nothing here ties this operand to the second location; either can be set without the other.
     */
    private LogicalOperand _logicalOperandLocation;
    private LocationConditionGroup _secondLocation;

    public Condition getCondition() {
        return _condition;
    }

    public void setCondition(final Condition condition) {
        _condition = condition;
    }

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

    /**
     * Narrows the inherited copy result by casting; the cast throws ClassCastException if the
     * inherited copy returns an object that is not of this class.
     */
    @Override
    public RestrictionHSPTFlowCondition copy() {
        return (RestrictionHSPTFlowCondition) super.copy();
    }
}
