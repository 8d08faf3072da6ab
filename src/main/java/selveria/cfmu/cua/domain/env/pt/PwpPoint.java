package selveria.cfmu.cua.domain.env.pt;

/**
 * A point of kind PWP: a published waypoint; its states are PwpPointStates.
 */
public class PwpPoint extends Point {

    /**
     * Changing this value breaks deserialization of instances serialized before the change.
     */
    private static final long serialVersionUID = 1L;
}
