package selveria.cfmu.cua.domain.env;

/**
 * Whether a restriction is enabled.
 */
public enum RestrictionEnabledType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    ENABLED_FALSE,
    ENABLED_PREVALIDATION,
    ENABLED_TRUE
}
