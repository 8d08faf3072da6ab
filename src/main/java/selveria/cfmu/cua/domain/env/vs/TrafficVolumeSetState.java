/*
 * Holds the name and the traffic volume references of a traffic volume set for one state period.
 * Its copy is the inherited copy cast to this class.
 */
package selveria.cfmu.cua.domain.env.vs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.EnvObjectState;

/**
 * The attributes of a traffic volume set during one period: its name and traffic volumes.
 */
public class TrafficVolumeSetState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    private String _name;
    /**
     * Traffic volumes are held as headers, not full objects. The setter stores the array reference
     * it receives, and the getter returns the same one.
     */
    private EnvObjectHeader[] _trafficVolumes;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public EnvObjectHeader[] getTrafficVolumes() {
        return _trafficVolumes;
    }

    public void setTrafficVolumes(final EnvObjectHeader[] trafficVolumes) {
        _trafficVolumes = trafficVolumes;
    }

    @Override
    public TrafficVolumeSetState copy() {
        return (TrafficVolumeSetState) super.copy();
    }
}
