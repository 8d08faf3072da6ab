package selveria.cfmu.cua.domain.env;

/**
 * The sources of a conditional route update.
 */
public enum CdrUpdateSourceType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    AUP,
    NOTAM,
    UUP
}
