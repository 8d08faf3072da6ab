package selveria.cfmu.cua.domain.env;

/**
 * The roles of a country towards an object.
 */
public enum CountryRole {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    ALONE,
    PARTNER,
    RESPONSIBLE
}
