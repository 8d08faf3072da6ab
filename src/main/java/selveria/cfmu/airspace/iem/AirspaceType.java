/*
 * Exchange-model airspace types; AirspaceTypeHelper finds most of them by domain constant name
 * through valueOf, so the names must match.
 */
package selveria.cfmu.airspace.iem;

/**
 * The types of airspaces.
 */
public enum AirspaceType {
    AOI,
    AOP,
    AREA,
    AUA,
    AUAG,
    CLUSTER,
    CRAS,
    CRSA,
    CS,
    ERAS,
    ERSA,
    ES,
    FIR,
    FIR_N,
    FIR_P,
    NAS,
    OTA,
    REGION,
    UIR,
    UIR_P,
    CDA
}
