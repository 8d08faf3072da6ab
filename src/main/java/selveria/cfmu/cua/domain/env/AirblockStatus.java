package selveria.cfmu.cua.domain.env;

/**
 * The statuses of an airblock.
 */
public enum AirblockStatus {
    /**
     * Declaration order fixes ordinal() and compareTo.
     */
    NOT_VALIDATED,
    STATIC
}
