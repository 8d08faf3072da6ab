package selveria.cfmu.cua.domain.env;

/**
 * The statuses of a data release, in their order of life.
 */
public enum DataReleaseType {
    /**
     * Declared in life order, so compareTo() puts PREOPS before OPS; insert new statuses at their
     * place in life.
     */
    PREPARATION,
    VALIDATION,
    CFMU_VALIDATION,
    PREOPS,
    OPS,
    ARCHIVED
}
