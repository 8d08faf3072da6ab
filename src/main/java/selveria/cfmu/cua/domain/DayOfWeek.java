package selveria.cfmu.cua.domain;

/**
 * The days of the week, Monday first.
 */
public enum DayOfWeek {
    /**
     * Declared Monday first, so MONDAY has ordinal 0; reordering the constants changes the
     * ordinals.
     */
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
