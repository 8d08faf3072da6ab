package selveria.cfmu.cua.domain.env.pt;

/**
 * The alternatives of a {@link PointUsageReferenceLocation}.
 */
public enum PointUsageReferenceLocationMappingType {
    /**
     * None is selected by setNone; each other constant is selected by the setter of the same name.
     */
    None,
    FraEntryExit,
    FraIntermediate,
    FraArrivalDeparture
}
