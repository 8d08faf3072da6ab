package selveria.cfmu.common.em;

import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.EqualsContext;

/**
 * A model object made of attributes (as opposed to a simple value): it is deep copied and deep
 * compared attribute by attribute, within a context that keeps shared and cyclic parts right.
 */
public interface ComplexModelObject extends ModelObject {

    /**
     * @return a deep copy of this object
     */
    @Override
    ComplexModelObject copy();

    /**
     * Deep copy within a running copy: objects met twice are copied once.
     *
     * @param context the running copy
     * @return the copy
     */
    ComplexModelObject deepCopy(CopyContext context);

    /**
     * Deep equality within a running comparison.
     *
     * @param other the object to compare to
     * @param context the running comparison
     * @return true if the other object is this one or has equal attributes
     */
    boolean deepEquals(ComplexModelObject other, EqualsContext context);
}
