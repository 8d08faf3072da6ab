package selveria.cfmu.airspace.iem;

/**
 * The header of a flow.
 */
public class FlowHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    /**
     * A header of type FLOW.
     */
    public FlowHeader() {
        super(EnvObjectType.FLOW);
    }

    @Override
    public FlowHeader copy() {
        // The cast holds only while super.copy() keeps the runtime class.
        return (FlowHeader) super.copy();
    }
}
