/*
 * Enumerates airspace types; declaration order fixes each ordinal and the compareTo order, so
 * reordering changes both.
 */
package selveria.cfmu.cua.domain.env;

/**
 * The types of airspaces.
 */
public enum AirspaceType {
    AOI,
    AOP,
    AREA,
    AUA,
    AUAG,
    CDA,
    CLUSTER,
    COMPOSED_SECTOR,
    CRAS,
    CRSA,
    ELEMENTARY_SECTOR,
    ERAS,
    ERSA,
    FIR,
    FIR_N,
    FIR_P,
    IR,
    NAS,
    OTA,
    REGION,
    SECTOR,
    UIR,
    UIR_P
}
