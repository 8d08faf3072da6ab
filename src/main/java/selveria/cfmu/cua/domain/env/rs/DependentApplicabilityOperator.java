package selveria.cfmu.cua.domain.env.rs;

/**
 * The operator of a dependent applicability condition group.
 */
public enum DependentApplicabilityOperator {
    AND,
    OR,
    /**
     * NOT shares this enum with the two binary operators above.
     */
    NOT
}
