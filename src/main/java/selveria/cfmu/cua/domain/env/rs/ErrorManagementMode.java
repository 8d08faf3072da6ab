package selveria.cfmu.cua.domain.env.rs;

/**
 * The mode of an error management restriction.
 */
public enum ErrorManagementMode {
    /**
     * Distinct from a null mode field, which the state also allows.
     */
    NA,
    AUTOMATIC
}
