package selveria.cfmu.cua.domain.env;

/**
 * The types of sectors: elementary or collapsed.
 */
public enum SectorType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    CS,
    ES
}
