package selveria.cfmu.cua.domain.env;

/**
 * The categories of sets of aerodromes.
 */
public enum SetOfAerodromeCategoryType {
    /**
     * NONE is a real constant, distinct from a null category.
     */
    DISABLE_FAM,
    FSA_OBLIGATORY,
    IFPS_AERODROME_GROUP,
    MODE_S_ENABLED,
    NONE,
    TRAFFIC_FLOW
}
