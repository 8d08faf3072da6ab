package selveria.cfmu.chmi.model;

/**
 * The kind of a data release: a major data release, or a prevalidation release.
 */
public enum DataReleaseKind {
    /** A major data release (MDR). */
    MAJOR,
    /** A prevalidation release (PRV). */
    PREVALIDATION
}
