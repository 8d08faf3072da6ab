package selveria.cfmu.cua.domain;

/**
 * The seasons of daylight saving time.
 */
public enum Season {
    /**
     * Declaration order is the season order that ExtendedPeriodComparator uses: SUMMER before
     * WINTER.
     */
    SUMMER,
    WINTER
}
