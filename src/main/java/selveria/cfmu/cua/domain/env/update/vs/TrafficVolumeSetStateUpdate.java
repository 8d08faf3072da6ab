package selveria.cfmu.cua.domain.env.update.vs;

import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;

/**
 * Live update of one traffic volume set state, named by its period. A null field is unchanged.
 */
public class TrafficVolumeSetStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;

    private EnvObjectRefArrayUpdate _trafficVolumes;

    public EnvObjectRefArrayUpdate getTrafficVolumes() {
        return _trafficVolumes;
    }

    /**
     * Storing null marks the traffic volumes as unchanged; the reference given is kept as is, not
     * copied.
     */
    public void setTrafficVolumes(final EnvObjectRefArrayUpdate trafficVolumes) {
        _trafficVolumes = trafficVolumes;
    }
}
