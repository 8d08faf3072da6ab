package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.DateTime;

/** The parameters of an airspace composition query: the time the components are looked up at. */
public class AsCompositionQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private DateTime _referenceTime;

    /**
     * Returns null until set; nothing here supplies a default reference time.
     */
    public DateTime getReferenceTime() { return _referenceTime; }
    public void setReferenceTime(final DateTime referenceTime) { _referenceTime = referenceTime; }

    @Override
    public AsCompositionQueryParameters copy() { return (AsCompositionQueryParameters) super.copy(); }
}
