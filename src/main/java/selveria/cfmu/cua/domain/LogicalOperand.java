package selveria.cfmu.cua.domain;

/**
 * The logical operators that combine conditions.
 */
public enum LogicalOperand {
    /**
     * Declaration order fixes ordinal() and compareTo; reordering changes both.
     */
    AND,
    AND_NOT,
    NA,
    OR
}
