/*
 * Abstract base for the crossing and terminal elements of a location condition group, holding the
 * logical operand and an optional reference-location flag.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.LogicalOperand;

/**
 * One element of a location condition group, with the operand joining it to the previous one.
 */
public abstract class LocationConditionGroupElement extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private LogicalOperand _operand;
    private Boolean _referenceLocation;

    public LogicalOperand getOperand() {
        return _operand;
    }

    public void setOperand(final LogicalOperand operand) {
        _operand = operand;
    }

    /**
     * Reads as false while unset; isReferenceLocationNull separates that from a stored false, and
     * no method here restores null once set.
     */
    public boolean getReferenceLocation() {
        return _referenceLocation == null ? false : _referenceLocation;
    }

    public void setReferenceLocation(final boolean referenceLocation) {
        _referenceLocation = referenceLocation;
    }

    public boolean isReferenceLocationNull() {
        return _referenceLocation == null;
    }
}
