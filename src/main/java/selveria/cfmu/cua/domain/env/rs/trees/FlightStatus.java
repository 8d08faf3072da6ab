package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * The status of a flight (field 18 STS).
 */
public enum FlightStatus {
    /**
     * Constants are in alphabetical order; adding one mid-list changes the ordinals of those after
     * it.
     */
    ALTRV,
    ATFMX,
    FFR,
    FLTCK,
    HAZMAT,
    HEAD,
    HOSP,
    HUM,
    MARSA,
    MEDEVAC,
    NONRVSM,
    SAR,
    STATE
}
