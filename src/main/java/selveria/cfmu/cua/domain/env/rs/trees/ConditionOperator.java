package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * The operator of a condition group.
 */
public enum ConditionOperator {
    AND,
    OR,
    /**
     * Nothing here limits how many conditions a NOT group holds.
     */
    NOT
}
