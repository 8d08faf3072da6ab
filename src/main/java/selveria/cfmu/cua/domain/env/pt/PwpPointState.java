package selveria.cfmu.cua.domain.env.pt;

/**
 * The attributes of a published waypoint during one period.
 */
public class PwpPointState extends PointState {

    /**
     * Changing this value breaks deserialization of instances serialized before the change.
     */
    private static final long serialVersionUID = 1L;
}
