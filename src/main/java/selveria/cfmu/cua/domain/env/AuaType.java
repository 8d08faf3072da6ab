package selveria.cfmu.cua.domain.env;

/**
 * The types of airspace use areas.
 */
public enum AuaType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    ATZ,
    CTA,
    CTR,
    HTZ,
    OCA,
    TMA,
    UTA
}
