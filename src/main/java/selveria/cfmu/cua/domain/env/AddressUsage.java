package selveria.cfmu.cua.domain.env;

/**
 * The usages of an address of a unit.
 */
public enum AddressUsage {
    /**
     * Declaration order fixes ordinal() and compareTo.
     */
    APR,
    CASA,
    CCAMS,
    DPI,
    FPLO,
    FSA,
    FUM,
    GENL,
    IFPS,
    RPL
}
