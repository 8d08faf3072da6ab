/*
 * Header of a traffic volume holding its name, the header of its reference location and a map from
 * flow headers to each flow's FlowRole; the constructor fixes the type to TRAFFIC_VOLUME.
 */
package selveria.cfmu.airspace.iem;

import java.util.HashMap;
import java.util.Map;

/**
 * The header of a traffic volume, with its name, reference location and flows (each with its role).
 */
public class TrafficVolumeHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    private String _name;
    private EnvObjectHeader _referenceLocation;
    /**
     * Starts as an empty HashMap so flows can be put without a setter call; setFlowMap may replace
     * it with any map, even null, and getFlowMap hands out this same map, so a caller's changes
     * reach the header.
     */
    private Map<EnvObjectHeader, FlowRole> _flowMap = new HashMap<EnvObjectHeader, FlowRole>();

    /**
     * A header of type TRAFFIC_VOLUME.
     */
    public TrafficVolumeHeader() {
        super(EnvObjectType.TRAFFIC_VOLUME);
    }

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public EnvObjectHeader getReferenceLocation() {
        return _referenceLocation;
    }

    public void setReferenceLocation(final EnvObjectHeader referenceLocation) {
        _referenceLocation = referenceLocation;
    }

    public Map<EnvObjectHeader, FlowRole> getFlowMap() {
        return _flowMap;
    }

    public void setFlowMap(final Map<EnvObjectHeader, FlowRole> flowMap) {
        _flowMap = flowMap;
    }

    @Override
    public TrafficVolumeHeader copy() {
        return (TrafficVolumeHeader) super.copy();
    }
}
