package selveria.cfmu.cua.domain.env.pt;

/**
 * A point of kind TER: a terminal point of an aerodrome, with its sequence number; its states are TerPointStates.
 */
public class TerPoint extends Point {

    /**
     * Changing this value breaks deserialization of instances serialized before the change.
     */
    private static final long serialVersionUID = 1L;
}
