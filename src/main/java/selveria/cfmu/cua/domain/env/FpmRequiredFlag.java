package selveria.cfmu.cua.domain.env;

/**
 * Which flight plan messages are required.
 */
public enum FpmRequiredFlag {
    /**
     * NONE is a real constant, distinct from a null flag.
     */
    BOTH,
    FPL,
    NONE,
    RPL
}
