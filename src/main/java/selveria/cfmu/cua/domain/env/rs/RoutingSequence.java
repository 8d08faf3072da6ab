/*
 * Keeps the routing elements as one array, stored and returned as the same reference, so later
 * changes to the caller's array show through here.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A sequence of routing elements.
 */
public class RoutingSequence extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private RoutingElement[] _elements;

    public RoutingElement[] getElements() {
        return _elements;
    }

    public void setElements(final RoutingElement[] elements) {
        _elements = elements;
    }

    @Override
    public RoutingSequence copy() {
        // Only narrows the inherited copy result to this type by a cast.
        return (RoutingSequence) super.copy();
    }
}
