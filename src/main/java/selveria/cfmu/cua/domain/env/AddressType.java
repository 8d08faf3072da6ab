package selveria.cfmu.cua.domain.env;

/**
 * The types of network addresses of a unit.
 */
public enum AddressType {
    /**
     * Declaration order fixes ordinal() and compareTo.
     */
    AFTN,
    SITA
}
