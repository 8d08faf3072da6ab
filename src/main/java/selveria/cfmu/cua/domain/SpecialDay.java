package selveria.cfmu.cua.domain;

/**
 * The special days of a time pattern: holiday, busy friday, day before and day after a holiday, working day.
 */
public enum SpecialDay {
    /**
     * ExtSpecialDayPeriod holds these directly; SpecialDayPeriodList wraps each one in an
     * ExtendedSpecialDay.
     */
    HOL,
    BFRI,
    DBH,
    DAH,
    WRK
}
