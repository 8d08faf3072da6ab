/*
 * Carries the criteria of a where-used query as two mutable properties, the reference period and
 * the object types to search. The setters accept null and check nothing.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;

/** The parameters of a where-used query: the period and the types of the objects referencing the subject. */
public class WhereUsedQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private EnvObjectType[] _objectTypes;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public EnvObjectType[] getObjectTypes() { return _objectTypes; }
    /**
     * The array is stored and returned as the same reference, so a caller who edits it after the
     * call also changes these parameters.
     */
    public void setObjectTypes(final EnvObjectType[] objectTypes) { _objectTypes = objectTypes; }

    @Override
    public WhereUsedQueryParameters copy() { return (WhereUsedQueryParameters) super.copy(); }
}
