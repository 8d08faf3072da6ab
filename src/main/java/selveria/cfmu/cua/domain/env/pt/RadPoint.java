package selveria.cfmu.cua.domain.env.pt;

/**
 * A point of kind RAD: a radar point of an aerodrome; its states are RadPointStates.
 */
public class RadPoint extends Point {

    /**
     * Changing this value breaks deserialization of instances serialized before the change.
     */
    private static final long serialVersionUID = 1L;
}
