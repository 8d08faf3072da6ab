package selveria.cfmu.cua.domain.env;

/**
 * The default use of a runway.
 */
public enum RunwayDefaultIndicator {
    /**
     * NONE and DEFAULT are distinct constants, and neither is null.
     */
    ARRIVAL,
    DEFAULT,
    DEPARTURE,
    NONE
}
