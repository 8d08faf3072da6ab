package selveria.cfmu.cua.domain.env;

/**
 * The types of areas.
 */
public enum AreaType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append any new type.
     */
    CFMU,
    OTHER
}
