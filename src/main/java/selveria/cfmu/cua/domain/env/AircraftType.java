package selveria.cfmu.cua.domain.env;

/**
 * The aircraft types of an aircraft classification.
 */
public enum AircraftType {
    /**
     * name() and valueOf() use these names exactly, so renaming changes any text form.
     */
    AMPHIBIAN,
    CLASSIFICATION_WILCARD,
    GYROCOPTER,
    HELICOPTER,
    LANDPLANE,
    SEAPLANE,
    TILT_WING
}
