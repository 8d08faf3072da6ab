package selveria.cfmu.airspace.iem;

/**
 * The classification of a hot spot restriction.
 */
public enum HSClassification {
    H,
    S
}
