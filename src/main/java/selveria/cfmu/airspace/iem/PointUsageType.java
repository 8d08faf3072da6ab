package selveria.cfmu.airspace.iem;

/**
 * The usages of a free route (FRA) point.
 */
public enum PointUsageType {
    FraEntry,
    FraExit,
    FraIntermediate,
    FraArrival,
    FraDeparture
}
