package selveria.cfmu.cua.domain.env;

/**
 * The types of information regions.
 */
public enum IrType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    FIR,
    FIRN,
    FIRP,
    OTA,
    UIR,
    UIRP
}
