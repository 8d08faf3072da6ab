/*
 * Holds the elements of one location condition as an array; the operands sit on the elements
 * themselves, not on the group, and the array is kept by reference.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A group of location condition elements, joined by their operands.
 */
public class LocationConditionGroup extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private LocationConditionGroupElement[] _elements;

    public LocationConditionGroupElement[] getElements() {
        return _elements;
    }

    public void setElements(final LocationConditionGroupElement[] elements) {
        _elements = elements;
    }
}
