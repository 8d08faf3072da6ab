package selveria.cfmu.cua.domain.env.process;

/**
 * The data sets an ERS export of a data release can hold.
 */
public enum ErsType {
    /**
     * Constants resolve by exact name; renaming one breaks valueOf lookups of it.
     */
    ERS_AERODROMES,
    ERS_AIRBLOCKS,
    ERS_AIRCRAFTTYPES,
    ERS_AIRSPACES,
    ERS_FLOW,
    ERS_POINTS,
    ERS_REF_LOCATION,
    ERS_RESTRICTIONS,
    ERS_RESTRICTION_GROUPS,
    ERS_ROUTES,
    ERS_SET_OF_AD,
    ERS_TRAFFIC_VOLUME_SETS,
    ERS_TRAFICVOLUMES,
    ERS_UNITS
}
