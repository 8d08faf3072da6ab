/*
 * Routing of a restriction held as an array of routing sequences; the array is stored and handed
 * back as the same reference.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The routing of a restriction: its routing sequences.
 */
public class FlowRouting extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private RoutingSequence[] _sequences;

    public RoutingSequence[] getSequences() {
        return _sequences;
    }

    public void setSequences(final RoutingSequence[] sequences) {
        _sequences = sequences;
    }
}
