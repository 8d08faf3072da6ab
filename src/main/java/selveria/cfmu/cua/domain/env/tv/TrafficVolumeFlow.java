/*
 * Links a traffic volume to one flow, kept as a header of the flow, and records the role that flow
 * plays in the volume; both fields are nullable and stored as given.
 */
package selveria.cfmu.cua.domain.env.tv;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.FlowRole;
import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A flow of a traffic volume with the role it plays there.
 */
public class TrafficVolumeFlow extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _flowId;
    private FlowRole _flowRole;

    public EnvObjectHeader getFlowId() {
        return _flowId;
    }

    public void setFlowId(final EnvObjectHeader flowId) {
        _flowId = flowId;
    }

    public FlowRole getFlowRole() {
        return _flowRole;
    }

    public void setFlowRole(final FlowRole flowRole) {
        _flowRole = flowRole;
    }
}
