package selveria.cfmu.cua.domain;

/**
 * The types of special dates of a country.
 */
public enum SpecialDateType {
    /**
     * Same names as the first two SpecialDay constants, but a separate type; convert by name, not
     * by ordinal.
     */
    HOL,
    BFRI
}
