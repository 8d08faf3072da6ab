/*
 * Mutable bean of query criteria. Every field is a reference type that starts as null, and each
 * getter returns exactly what its setter stored, with no check or normalisation. Copies go through
 * the inherited copy mechanism.
 */
package selveria.cfmu.cua.domain.env.tv;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;

/** The criteria of a traffic volume query. */
public class TvQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private String _idPattern;
    private String _category;
    private String _flowBusinessId;
    private String _namePattern;
    /**
     * A boxed Boolean gives the criterion three states: null, true and false.
     */
    private Boolean _onlyAutoDstFlagged;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getIdPattern() { return _idPattern; }
    public void setIdPattern(final String idPattern) { _idPattern = idPattern; }
    public String getCategory() { return _category; }
    public void setCategory(final String category) { _category = category; }
    public String getFlowBusinessId() { return _flowBusinessId; }
    public void setFlowBusinessId(final String flowBusinessId) { _flowBusinessId = flowBusinessId; }
    public String getNamePattern() { return _namePattern; }
    public void setNamePattern(final String namePattern) { _namePattern = namePattern; }
    public Boolean getOnlyAutoDstFlagged() { return _onlyAutoDstFlagged; }
    public void setOnlyAutoDstFlagged(final Boolean onlyAutoDstFlagged) { _onlyAutoDstFlagged = onlyAutoDstFlagged; }
    /**
     * Has the same effect as setOnlyAutoDstFlagged(null) and puts the flag back in its initial
     * unset state.
     */
    public void setOnlyAutoDstFlaggedNull() { _onlyAutoDstFlagged = null; }

    /**
     * Narrows the return type by casting the inherited copy, so callers need no cast. The cast
     * succeeds only when that copy is an instance of this class.
     */
    @Override
    public TvQueryParameters copy() { return (TvQueryParameters) super.copy(); }
}
