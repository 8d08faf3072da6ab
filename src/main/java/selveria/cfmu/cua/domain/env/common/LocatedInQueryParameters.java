/*
 * Carries the two inputs of a located-in query: the airspace types to look for and the reference
 * time. Both are null until set and stored by reference, and copy() narrows the superclass copy to
 * this type.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.AirspaceType;

/** The parameters of a located-in query: the airspace types containing the subject at a time. */
public class LocatedInQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private AirspaceType[] _objectSubTypes;
    private DateTime _referenceTime;

    public AirspaceType[] getObjectSubTypes() { return _objectSubTypes; }
    public void setObjectSubTypes(final AirspaceType[] objectSubTypes) { _objectSubTypes = objectSubTypes; }
    public DateTime getReferenceTime() { return _referenceTime; }
    public void setReferenceTime(final DateTime referenceTime) { _referenceTime = referenceTime; }

    @Override
    public LocatedInQueryParameters copy() { return (LocatedInQueryParameters) super.copy(); }
}
