/*
 * Carries the criteria of a flow query: a reference period, an identifier pattern and the id of a
 * flow location element. Each can be set to null without a check.
 */
package selveria.cfmu.cua.domain.env.fw;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;

/** The criteria of a flow query. */
public class FwQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    /**
     * Stored as given. Nothing here compiles or checks the pattern, so its syntax is whatever the
     * receiving side accepts.
     */
    private String _idPattern;
    private String _flowLocationElementId;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getIdPattern() { return _idPattern; }
    public void setIdPattern(final String idPattern) { _idPattern = idPattern; }
    public String getFlowLocationElementId() { return _flowLocationElementId; }
    public void setFlowLocationElementId(final String flowLocationElementId) { _flowLocationElementId = flowLocationElementId; }

    @Override
    public FwQueryParameters copy() { return (FwQueryParameters) super.copy(); }
}
