package selveria.cfmu.airspace.iem;

/**
 * The types of routes.
 */
public enum RouteType {
    AR,
    IAP,
    OTS,
    PTS,
    SID,
    SST,
    STAR
}
