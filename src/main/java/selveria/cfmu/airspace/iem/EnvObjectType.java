package selveria.cfmu.airspace.iem;

/**
 * The types of ENV objects, as the interface exchange model names them.
 */
public enum EnvObjectType {
    /**
     * Each header subclass fixes one of these in its constructor. POINT covers all the point
     * header classes.
     */
    AIRBLOCK,
    AIRCRAFT,
    AERODROME,
    AIRSPACE,
    AERODROME_SET,
    FLOW,
    POINT,
    REFERENCE_LOCATION,
    RESTRICTION,
    RESTRICTION_GROUP,
    ROUTE,
    OTS_ROUTE,
    TRAFFIC_VOLUME,
    UNIT,
    TRAFFIC_VOLUME_SET
}
