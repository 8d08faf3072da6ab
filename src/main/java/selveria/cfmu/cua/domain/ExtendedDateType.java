package selveria.cfmu.cua.domain;

/**
 * The alternatives of an ExtendedDate.
 */
public enum ExtendedDateType {
    /**
     * Declaration order matters: ExtendedPeriodComparator sorts Concrete dates before DayOfYear
     * dates.
     */
    Concrete,
    DayOfYear
}
