/*
 * Collects the criteria of a reference location query, each null until its setter is called, and
 * returns copies typed as RlQueryParameters.
 */
package selveria.cfmu.cua.domain.env.rl;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;

/** The criteria of a reference location query. */
public class RlQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private String _idPattern;
    /**
     * Named category and type to match the getCategory and getType aliases on ReferenceLocation,
     * which return its rlCategory and rlType values.
     */
    private ReferenceLocationCategory _category;
    private ReferenceLocationType _type;
    /**
     * Same AltitudeRange type as ReferenceLocation's own altitude range field.
     */
    private AltitudeRange _altitudeRange;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getIdPattern() { return _idPattern; }
    public void setIdPattern(final String idPattern) { _idPattern = idPattern; }
    public ReferenceLocationCategory getCategory() { return _category; }
    public void setCategory(final ReferenceLocationCategory category) { _category = category; }
    public ReferenceLocationType getType() { return _type; }
    public void setType(final ReferenceLocationType type) { _type = type; }
    public AltitudeRange getAltitudeRange() { return _altitudeRange; }
    public void setAltitudeRange(final AltitudeRange altitudeRange) { _altitudeRange = altitudeRange; }

    /**
     * The cast holds only if the inherited copy returns an RlQueryParameters instance.
     */
    @Override
    public RlQueryParameters copy() { return (RlQueryParameters) super.copy(); }
}
