/*
 * Gathers the criteria of a point query as nullable fields with one-line accessors, and returns a
 * copy typed as PtQueryParameters.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.PointType;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;

/** The criteria of a point query. */
public class PtQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private String _bidPattern;
    private String _oldDbePointId;
    private String _namePattern;
    /**
     * Kept as the caller's array, not a copy; an empty array and null are distinct values here.
     */
    private PointType[] _ptTypes;
    /**
     * Boxed, so besides true and false it can stay null when the criterion has not been set.
     */
    private Boolean _oceanicEntryExit;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getBidPattern() { return _bidPattern; }
    public void setBidPattern(final String bidPattern) { _bidPattern = bidPattern; }
    public String getOldDbePointId() { return _oldDbePointId; }
    public void setOldDbePointId(final String oldDbePointId) { _oldDbePointId = oldDbePointId; }
    public String getNamePattern() { return _namePattern; }
    public void setNamePattern(final String namePattern) { _namePattern = namePattern; }
    public PointType[] getPtTypes() { return _ptTypes; }
    public void setPtTypes(final PointType[] ptTypes) { _ptTypes = ptTypes; }
    public Boolean getOceanicEntryExit() { return _oceanicEntryExit; }
    public void setOceanicEntryExit(final Boolean oceanicEntryExit) { _oceanicEntryExit = oceanicEntryExit; }

    /**
     * Narrows the inherited copy to this type; the cast throws ClassCastException if the inherited
     * copy returns an object of another class.
     */
    @Override
    public PtQueryParameters copy() { return (PtQueryParameters) super.copy(); }
}
