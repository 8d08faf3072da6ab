package selveria.cfmu.cua.domain.env.ut;

/**
 * A unit of kind RO; its states are RoStates.
 */
public class Ro extends NonCoUnit {

    /**
     * Fixed so that serialized forms stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 1L;
}
