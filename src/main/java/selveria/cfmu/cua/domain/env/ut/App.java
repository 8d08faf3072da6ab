package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind APP; its states are AppStates.
 */
public class App extends NonCoUnit {

    /**
     * Adds no fields; its class alone selects _env_ut_App in NonCoUnit.discriminator.
     */
    private static final long serialVersionUID = 1L;
}
