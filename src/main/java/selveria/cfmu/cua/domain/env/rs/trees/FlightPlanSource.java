package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * The source of a flight plan.
 */
public enum FlightPlanSource {
    /**
     * Constants are in alphabetical order; inserting one mid-list shifts the ordinals of those
     * after it.
     */
    AFIL,
    AFP,
    FNM,
    FPL,
    MFS,
    RPL,
    RQP
}
