package selveria.cfmu.cua.domain.env;

/**
 * The types of aerodromes.
 */
public enum AerodromeType {
    /**
     * Declaration order fixes ordinal() and compareTo.
     */
    AD,
    AH,
    HP,
    LS,
    OT
}
