package selveria.cfmu.airspace.iem;

/**
 * The flight plan processing a restriction takes part in.
 */
public enum FlightPlanProcessing {
    /**
     * Held by RestrictionHeader, where a header that was never set holds null rather than a
     * constant.
     */
    AF,
    D,
    EM,
    F,
    HS,
    PT,
    SC,
    T
}
