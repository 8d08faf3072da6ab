/*
 * Inner node of the dependent applicability condition tree: it holds child conditions, which may
 * themselves be groups, and the operator that combines them.
 */
package selveria.cfmu.cua.domain.env.rs;

import java.util.List;

/**
 * A group of dependent applicability conditions joined by an operator.
 */
public class DAConditionGroup extends DACondition {

    private static final long serialVersionUID = 1L;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show here; null
     * and empty are both possible.
     */
    private List<DACondition> _conditions;
    private DependentApplicabilityOperator _operator;

    public List<DACondition> getConditions() {
        return _conditions;
    }

    public void setConditions(final List<DACondition> conditions) {
        _conditions = conditions;
    }

    public DependentApplicabilityOperator getOperator() {
        return _operator;
    }

    public void setOperator(final DependentApplicabilityOperator operator) {
        _operator = operator;
    }
}
