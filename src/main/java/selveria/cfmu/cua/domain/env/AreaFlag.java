package selveria.cfmu.cua.domain.env;

/**
 * The area flags of a unit.
 */
public enum AreaFlag {
    /**
     * Declaration order fixes ordinal() and compareTo(), so add new flags at the end.
     */
    INSIDE,
    INSIDEB,
    OUTSIDE,
    SPECIAL
}
