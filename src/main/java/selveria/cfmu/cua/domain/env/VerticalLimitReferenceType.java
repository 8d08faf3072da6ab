package selveria.cfmu.cua.domain.env;

/**
 * The references of a vertical limit: cruising or requested flight level.
 */
public enum VerticalLimitReferenceType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    CFL,
    RFL
}
