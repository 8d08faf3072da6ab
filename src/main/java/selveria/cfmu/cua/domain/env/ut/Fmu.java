package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind FMU; its states are FmuStates.
 */
public class Fmu extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_Fmu in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
