package selveria.cfmu.cua.domain;

/**
 * The alternatives of a DualTimeOfDay.
 */
public enum TimeOfDayType {
    /**
     * Declaration order fixes ordinal() and compareTo.
     */
    Standard,
    Extended
}
