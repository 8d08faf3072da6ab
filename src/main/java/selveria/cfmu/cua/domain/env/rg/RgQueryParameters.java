/*
 * Carries the criteria of a restriction group query (a reference period, an id pattern and an
 * enabling value), each null until set, with a copy narrowed to this type.
 */
package selveria.cfmu.cua.domain.env.rg;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;

/** The criteria of a restriction group query. */
public class RgQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private String _idPattern;
    /**
     * Same type as RestrictionGroupState's enabling value, so a query can name the value a group
     * state holds.
     */
    private RestrictionEnabledType _enabled;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getIdPattern() { return _idPattern; }
    public void setIdPattern(final String idPattern) { _idPattern = idPattern; }
    public RestrictionEnabledType getEnabled() { return _enabled; }
    public void setEnabled(final RestrictionEnabledType enabled) { _enabled = enabled; }

    @Override
    public RgQueryParameters copy() { return (RgQueryParameters) super.copy(); }
}
