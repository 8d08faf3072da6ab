package selveria.cfmu.chmi.model.env.common;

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

/**
 * This class is a simple delegate for a {@link String} object that makes it an instance of {@link ComplexModelObject}.
 */
public class StringComplexModelObject implements ComplexModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Package-private and not final. The constructor accepts null, but equals and hashCode
     * dereference it and then throw NullPointerException.
     */
    String delegate;

    /**
     * Create a new complex model object with the provided delegate
     *
     * @param string the delegate
     */
    public StringComplexModelObject(String string) {
        // The delegate is stored as given. toString returns this same string instance.
        this.delegate = string;
    }

    /**
     * @see ComplexModelObject
     */
    public StringComplexModelObject copy() {
        // Strings are immutable, so sharing the delegate gives an independent copy.
        return new StringComplexModelObject(this.delegate);
    }

    /**
     * @see String#toString()
     */
    public String toString() {
        return this.delegate;
    }

    /**
     * Tests for equality as a {@link StringComplexModelObject}, comparision is done by comparing the delegate.
     */
    public boolean equals(Object obj) {
        // Only instances of this class can be equal. A plain String with the same text is not.
        if (!(obj instanceof StringComplexModelObject))
            return false;
        // The other object's toString is its delegate, so this compares the two delegates. A null
        // delegate on the other side yields false.
        return this.delegate.equals(obj.toString());
    }

    /**
     * Hashcode is build on the hashcode of the delegate
     *
     * @see String#hashCode()
     */
    public int hashCode() {
        // Kept consistent with equals: equal delegates give equal hash codes.
        return this.delegate.hashCode();
    }

    /**
     * @see ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    public ComplexModelObject deepCopy(CopyContext context) {
        // Same result as copy(); the context is not used.
        StringComplexModelObject copy = new StringComplexModelObject(this.delegate);
        return copy;
    }

    /**
     * @see ComplexModelObject#deepEquals(ComplexModelObject,selveria.cfmu.common.em.engine.EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        return false;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta(ModelObject)
     */
    public ClassTypeDelta delta(ModelObject other) {
        return null;
    }

    /**
     * @see ModelObject#delta(ModelObject, DeltaContext)
     */
    public ClassTypeDelta delta(ModelObject other, DeltaContext deltaContext) {
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId() {
        // The object itself serves as its delta identity, so delta matching follows equals.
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
     * @see selveria.cfmu.common.em.ModelObject#validate(String, selveria.cfmu.cua.NMVersion)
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
     * @see selveria.cfmu.common.em.ModelObject#validate(ValidateContext, NMVersion)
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
