package selveria.cfmu.cua.domain.env.common;

/**
 * The kinds of restrictions generated from an airspace.
 */
public enum RestrictionGenerationType {
    /**
     * Names mix case as written; name() and valueOf use them exactly.
     */
    FRA_Airspace,
    FRA_Border,
    Floor_Airspace,
    RAD
}
