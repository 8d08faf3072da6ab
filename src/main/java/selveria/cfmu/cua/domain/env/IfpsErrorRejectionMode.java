package selveria.cfmu.cua.domain.env;

/**
 * How IFPS handles a group of errors.
 */
public enum IfpsErrorRejectionMode {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    AUTOMATIC,
    MANUAL
}
