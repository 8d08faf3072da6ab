package selveria.cfmu.cua.domain.env.vs;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

/** The parameters of the traffic volume set report: the period and time the volumes are reported for. */
public class VsDetailsQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are null until set, and the getters return them with no default period or time.
     */
    private Period _referencePeriod;
    private DateTime _referenceTime;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public DateTime getReferenceTime() { return _referenceTime; }
    public void setReferenceTime(final DateTime referenceTime) { _referenceTime = referenceTime; }

    @Override
    public VsDetailsQueryParameters copy() { return (VsDetailsQueryParameters) super.copy(); }
}
