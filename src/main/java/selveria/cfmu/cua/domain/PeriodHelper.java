package selveria.cfmu.cua.domain;

/**
 * Creation of periods.
 */
public final class PeriodHelper {

    private PeriodHelper() {
    }

    /**
     * @param start the start of the period
     * @param end the end of the period
     * @return a new period between them (the date times themselves, not copies)
     */
    public static Period createPeriod(final DateTime start, final DateTime end) {
        final Period period = new Period();
        // Either argument may be null, and no check is made that start precedes end.
        period.setStart(start);
        period.setEnd(end);
        return period;
    }
}
