package selveria.cfmu.cua.domain.env;

/**
 * The engine types of an aircraft classification.
 */
public enum AircraftEngineType {
    /**
     * ALLENGTYPES is a value beside the engine types, not a combination of them.
     */
    ALLENGTYPES,
    JET,
    PISTON,
    TURBOPROP
}
