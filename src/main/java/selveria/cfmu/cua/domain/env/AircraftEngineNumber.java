package selveria.cfmu.cua.domain.env;

/**
 * The numbers of engines of an aircraft classification.
 */
public enum AircraftEngineNumber {
    ALLNUMS,
    /**
     * The N_ prefix is needed because Java names cannot start with a digit.
     */
    N_1,
    N_2,
    N_3,
    N_4,
    N_6,
    N_8,
    N_C
}
