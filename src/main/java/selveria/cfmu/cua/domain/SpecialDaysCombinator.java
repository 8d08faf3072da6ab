package selveria.cfmu.cua.domain;

/**
 * Whether the special days of a time pattern are added (OR) or excluded (NOT_OR).
 */
public enum SpecialDaysCombinator {
    /**
     * Declaration order fixes ordinal() and compareTo.
     */
    NOT_OR,
    OR
}
