/*
 * Pairs a routing element with an integer sequence number as a ComplexModelObject. The number is
 * set by the constructor and changes later only through the private setter that copy uses, while
 * the element can be replaced through its public setter. Equality needs both the number and the
 * element to match, and hashing uses the number alone. The two copy paths differ: copy duplicates
 * the element through ModelUtils.copy, while deepCopy hands the same element reference to the new
 * instance.
 */
package selveria.cfmu.chmi.model.env.rs;

import selveria.cfmu.chmi.util.ModelUtils;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;

/**
 * This class holds a connection between a routing element and a sequence number
 */
public class ChmiRoutingSequence implements ComplexModelObject {
    private static final long serialVersionUID = 1L;
    public static final String TYPE = "ChmiRoutingSequence";

    private RoutingElement _routingElement;
    private int _sequenceNumber;

    public ChmiRoutingSequence(int seq, RoutingElement element) {
        this._sequenceNumber = seq;
        this._routingElement = element;
    }

    public ChmiRoutingSequence copy() {
        // Starts from a placeholder with number 0 and no element; copy(ChmiRoutingSequence)
        // overwrites both.
        return this.copy(new ChmiRoutingSequence(0, null));
    }

    protected ChmiRoutingSequence copy(ChmiRoutingSequence copy) {
        copy._routingElement = (RoutingElement) ModelUtils.copy(this._routingElement);
        copy.setSequenceNumber(ModelUtils.copy(this.getSequenceNumber()));
        return copy;
    }

    /**
     * Private, so outside code can set the number only through the constructor.
     */
    private void setSequenceNumber(int _sequenceNumber) {
        this._sequenceNumber = _sequenceNumber;
    }

    public int getSequenceNumber() {
        return _sequenceNumber;
    }

    public boolean equals(Object o) {
        boolean equals = (this == o);
        if (!equals && o instanceof ChmiRoutingSequence) {
            ChmiRoutingSequence that = (ChmiRoutingSequence) o;
            // The numbers are compared first, and the elements are compared only when the numbers
            // match.
            equals = ModelUtils.equals(this._sequenceNumber, that._sequenceNumber) &&
                    ModelUtils.equals(this._routingElement, that._routingElement);
        }
        return equals;
    }

    public int hashCode() {
        // Uses only the sequence number, which equals also requires to match, so equal instances
        // always hash alike. Two sequences that differ only by element, such as two with number 3,
        // share hash 3.
        return _sequenceNumber;
    }

    public void setRoutingElement(RoutingElement _routingElement) {
        this._routingElement = _routingElement;
    }

    public RoutingElement getRoutingElement() {
        return _routingElement;
    }

    public ComplexModelObject deepCopy(CopyContext context) {
        // Gives the new instance the same RoutingElement reference instead of a copy, so a change
        // made to the element through one instance is seen through the other. The context is not
        // used.
        ChmiRoutingSequence copy = new ChmiRoutingSequence(this._sequenceNumber, this._routingElement);
        return copy;
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Returns false for every argument, including this object itself.
        return false;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta(ModelObject)
     */
    public ClassTypeDelta delta(ModelObject other) {
        return null;
    }

    /**
     * @see ModelObject#delta(ModelObject,
     *      DeltaContext)
     */
    public ClassTypeDelta delta(ModelObject other, DeltaContext deltaContext) {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId() {
        return this;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId() {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(String)
     */
    public ClassTypeValidationError validate(String pathPrefix) {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(String,
     *      selveria.cfmu.cua.NMVersion)
     */
    public ClassTypeValidationError validate(String pathPrefix, NMVersion version) {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(ValidateContext)
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(ValidateContext,
     *      NMVersion)
     */
    public TypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * Supported by every version.
     *
     * @see selveria.cfmu.common.em.ModelObject#isSupportedBy(NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

}
