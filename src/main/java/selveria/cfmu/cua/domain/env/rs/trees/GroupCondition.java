/*
 * Inner node of a condition tree: it joins a list of child conditions, which may themselves be
 * groups, under one ConditionOperator. The list is stored and returned as the same reference, so
 * changes made through the caller's list show through here.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

import java.util.List;

/**
 * A group of conditions joined by an operator (AND, OR, NOT).
 */
public class GroupCondition extends Condition {

    private static final long serialVersionUID = 1L;

    private List<Condition> _conditions;
    private ConditionOperator _operator;

    public List<Condition> getConditions() {
        return _conditions;
    }

    public void setConditions(final List<Condition> conditions) {
        _conditions = conditions;
    }

    public ConditionOperator getOperator() {
        return _operator;
    }

    public void setOperator(final ConditionOperator operator) {
        _operator = operator;
    }
}
