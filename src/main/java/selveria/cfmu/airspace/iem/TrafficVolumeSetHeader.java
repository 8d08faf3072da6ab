package selveria.cfmu.airspace.iem;

/**
 * The header of a traffic volume set.
 */
public class TrafficVolumeSetHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    /**
     * A header of type TRAFFIC_VOLUME_SET.
     */
    public TrafficVolumeSetHeader() {
        super(EnvObjectType.TRAFFIC_VOLUME_SET);
    }

    @Override
    public TrafficVolumeSetHeader copy() {
        // The cast holds only while super.copy() keeps the runtime class.
        return (TrafficVolumeSetHeader) super.copy();
    }
}
