package selveria.cfmu.cua.domain.env;

/**
 * The flight rules.
 */
public enum FlightRule {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    IFR,
    VFR
}
