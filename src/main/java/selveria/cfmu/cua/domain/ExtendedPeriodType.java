package selveria.cfmu.cua.domain;

/**
 * The alternatives of an ExtendedPeriod.
 */
public enum ExtendedPeriodType {
    /**
     * Declaration order: ExtendedPeriodComparator puts date pairs before seasons.
     */
    ExtendedDatesPair,
    Season
}
