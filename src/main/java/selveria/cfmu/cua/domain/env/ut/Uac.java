package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind UAC; its states are UacStates.
 */
public class Uac extends NonCoUnit {

    /**
     * Fixed so that serialized forms stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 1L;
}
