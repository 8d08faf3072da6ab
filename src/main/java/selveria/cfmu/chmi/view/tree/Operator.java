package selveria.cfmu.chmi.view.tree;

/**
 * The operator of a group of conditions in a condition tree.
 */
public enum Operator {
    /** every condition holds */
    AND,
    /** at least one condition holds */
    OR,
    /** the conditions do not hold */
    NOT
}
