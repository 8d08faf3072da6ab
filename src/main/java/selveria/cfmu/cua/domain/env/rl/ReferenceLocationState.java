/*
 * Holds, for one period of a reference location, the flows and traffic volumes that use it as two
 * arrays of EnvObjectHeader, with a copy narrowed to this type.
 */
package selveria.cfmu.cua.domain.env.rl;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.EnvObjectState;

/**
 * The attributes of a reference location during one period: the flows and traffic volumes using it.
 */
public class ReferenceLocationState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    /**
     * Both arrays are stored as passed in and start null, so readers must tell null from empty.
     */
    private EnvObjectHeader[] _flows;
    private EnvObjectHeader[] _trafficVolumes;

    public EnvObjectHeader[] getFlows() {
        return _flows;
    }

    public void setFlows(final EnvObjectHeader[] flows) {
        _flows = flows;
    }

    public EnvObjectHeader[] getTrafficVolumes() {
        return _trafficVolumes;
    }

    public void setTrafficVolumes(final EnvObjectHeader[] trafficVolumes) {
        _trafficVolumes = trafficVolumes;
    }

    @Override
    public ReferenceLocationState copy() {
        return (ReferenceLocationState) super.copy();
    }
}
