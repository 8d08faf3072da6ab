package selveria.cfmu.cua.domain.env;

/**
 * The categories of a capacity: global, arrivals or departures.
 */
public enum CapacityBodyCategory {
    /**
     * Declared in a different order from the class comment, so ordinal() gives ARRIVAL 0 and
     * GLOBAL 2.
     */
    ARRIVAL,
    DEPARTURE,
    GLOBAL
}
