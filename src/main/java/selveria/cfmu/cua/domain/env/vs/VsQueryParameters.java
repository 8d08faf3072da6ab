/*
 * Holds three optional criteria of a traffic volume set query. Each is stored as given, with no
 * validation and no default.
 */
package selveria.cfmu.cua.domain.env.vs;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;

/** The criteria of a traffic volume set query. */
public class VsQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    /**
     * Carried verbatim. This class does no matching against identifiers or names.
     */
    private String _businessIdPattern;
    private String _namesPattern;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getBusinessIdPattern() { return _businessIdPattern; }
    public void setBusinessIdPattern(final String businessIdPattern) { _businessIdPattern = businessIdPattern; }
    public String getNamesPattern() { return _namesPattern; }
    public void setNamesPattern(final String namesPattern) { _namesPattern = namesPattern; }

    /**
     * Narrows the inherited copy to this class. A result of any other class would make the cast
     * throw ClassCastException.
     */
    @Override
    public VsQueryParameters copy() { return (VsQueryParameters) super.copy(); }
}
