/*
 * Pairs the header of a referenced ENV object with the type of location it plays in a flow. Both
 * properties are mutable and may be null.
 */
package selveria.cfmu.cua.domain.env.fw;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.FlowLocationElementType;

/**
 * A location of a flow: a referenced object and the kind of location it is.
 */
public class FlowLocationElement extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as a header, not an EnvObject, so only what the header carries is available from here.
     */
    private EnvObjectHeader _flowElemId;
    private FlowLocationElementType _flowElementType;

    public EnvObjectHeader getFlowElemId() {
        return _flowElemId;
    }

    public void setFlowElemId(final EnvObjectHeader flowElemId) {
        _flowElemId = flowElemId;
    }

    public FlowLocationElementType getFlowElementType() {
        return _flowElementType;
    }

    public void setFlowElementType(final FlowLocationElementType flowElementType) {
        _flowElementType = flowElementType;
    }
}
