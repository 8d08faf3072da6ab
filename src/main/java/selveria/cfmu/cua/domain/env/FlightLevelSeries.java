package selveria.cfmu.cua.domain.env;

/**
 * The flight level series of a route portion.
 */
public enum FlightLevelSeries {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    A,
    BLANK,
    EI,
    EIR,
    EV,
    EVR,
    N,
    UI,
    UIR,
    WI,
    WIR,
    WV,
    WVR
}
