package selveria.cfmu.cua.domain;

/**
 * The references of a time of day given relative to the sun: sunrise or sunset.
 */
public enum TimeReference {
    /**
     * ExtTimeOfDay counts its offset in minutes from this reference.
     */
    SR,
    SS
}
