package selveria.cfmu.cua.domain.env;

/**
 * The types of navigation aids.
 */
public enum PointNvaType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    DME,
    ILS,
    ILS_DME,
    LOC,
    LOC_DME,
    MKR,
    NDB,
    NDB_DME,
    TACAN,
    VOR,
    VOR_DME,
    VORTAC,
    MLS,
    MLS_DME
}
