package selveria.cfmu.cua.domain.env.pt;

/**
 * A point of kind RFP: a reference point, placed by bearing and distance from another point; its states are RfpPointStates.
 */
public class RfpPoint extends Point {

    /**
     * Changing this value breaks deserialization of instances serialized before the change.
     */
    private static final long serialVersionUID = 1L;
}
