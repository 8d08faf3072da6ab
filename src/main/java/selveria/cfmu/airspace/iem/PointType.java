package selveria.cfmu.airspace.iem;

/**
 * The kinds of points.
 */
public enum PointType {
    /**
     * BDY, NVA, RAD, TER and PWP follow from a header class. Every other constant can come only
     * from a BasicPointHeader.
     */
    BDY,
    COR,
    GEO,
    ICP,
    NVA,
    PWP,
    RAD,
    RFP,
    TER
}
