package selveria.cfmu.cua.domain;

/**
 * The alternatives of a DualTimeOfDayExt.
 */
public enum DualTimeOfDayExtType {
    /**
     * Each value marks which alternative a DualTimeOfDayExt holds.
     */
    Single,
    Comparison
}
