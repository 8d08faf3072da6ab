package selveria.cfmu.cua.domain;

/**
 * The months, January first (the ordinal is the Calendar month).
 */
public enum Month {
    /**
     * ExtendedPeriodComparator orders days of the year by this ordinal, so the order must stay
     * January to December.
     */
    JANUARY,
    FEBRUARY,
    MARCH,
    APRIL,
    MAY,
    JUNE,
    JULY,
    AUGUST,
    SEPTEMBER,
    OCTOBER,
    NOVEMBER,
    DECEMBER
}
