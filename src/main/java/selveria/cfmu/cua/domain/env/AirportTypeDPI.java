package selveria.cfmu.cua.domain.env;

/**
 * The types of airports sending departure planning information.
 */
public enum AirportTypeDPI {
    /**
     * Declaration order fixes ordinal() and compareTo.
     */
    ADVANCED,
    CDM,
    STANDARD
}
